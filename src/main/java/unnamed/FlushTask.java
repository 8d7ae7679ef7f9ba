/*
 * Runnable that flushes the controller's data store and then writes the captured event to it, in
 * that order.
 */
package unnamed;

public final class FlushTask implements Runnable {
  public final AppController appController;
  public final EventInfo event;

  public FlushTask(AppController appController, EventInfo event) {
    this.appController = appController;
    this.event = event;
  }

  @Override
  public final void run() {
    AppController.getDataStore(appController).flush();
    AppController.getDataStore(appController).write(event);
  }
}
