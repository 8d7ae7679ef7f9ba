/*
 * Runs three engine calls in a fixed order: prepare, enqueue the completion runnable, then process
 * the queue, so the completion is queued before processing starts.
 */
package unnamed;

public final class ServiceTask
  implements Runnable
{
  public final MeasurementEngine service;
  public final Runnable completion;

  public ServiceTask(ServiceWrapper wrapper, MeasurementEngine service, Runnable completion) {
    this.service = service;this.completion = completion;
  }

  @Override
  public final void run()
  {
    this.service.prepare();
    this.service.enqueue(this.completion);
    this.service.processQueue();
  }
}
