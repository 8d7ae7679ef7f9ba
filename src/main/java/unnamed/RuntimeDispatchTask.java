/*
 * A posted step that applies the startup request's parameters to the runtime and only then calls
 * onStarted with the request's start time.
 */
package unnamed;

public final class RuntimeDispatchTask
  implements Runnable
{
  public final AnalyticsRuntime owner;
  public final StartupRequest request;

  public RuntimeDispatchTask(AnalyticsRuntime owner, StartupRequest request)
  {
    this.owner = owner;this.request = request;
  }

  @Override
  public final void run()
  {
    AnalyticsRuntime.applyParams(this.owner, this.request);
    this.owner.onStarted(this.request.startTime);
  }
}
