/*
 * Runnable that asks the dispatcher's store whether the captured key calls for a reset and, only
 * if it does, resets the store.
 */
package unnamed;

public final class CacheClearTask implements Runnable {
  public final TaskDispatcher taskDispatcher;
  public final String key;

  public CacheClearTask(TaskDispatcher taskDispatcher, String key) {
    this.taskDispatcher = taskDispatcher;
    this.key = key;
  }

  @Override
  public final void run() {
    ServiceWrapper service = this.taskDispatcher;
    String key = this.key;

    if (service.delegate.getStore().shouldReset(key)) {
      service.delegate.getStore().reset();
    }
  }
}
