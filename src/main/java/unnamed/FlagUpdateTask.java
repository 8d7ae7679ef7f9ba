/*
 * Runs on a queue and passes the stored Boolean, which may be null, to
 * ServiceHolder.setEnabledInternal along with true.
 */
package unnamed;

public final class FlagUpdateTask
  implements Runnable
{
  public final ServiceHolder owner;
  public final Boolean enabled;

  public FlagUpdateTask(ServiceHolder owner, Boolean enabled)
  {
    this.owner = owner;this.enabled = enabled;
  }

  @Override
  public final void run()
  {
    ServiceHolder.setEnabledInternal(this.owner, this.enabled, true);
  }
}
