/*
 * Returns WorkerFlags.current() on each create call, reached through the shared INSTANCE field.
 */
package unnamed;

public final class WorkerFlagsFactory implements ValueSource {
  public static final WorkerFlagsFactory INSTANCE = new WorkerFlagsFactory();

  @Override
  public final Object create() {
    {

      FlagCache flagCache = ConfigKeys.cache;

      return WorkerFlags.current();
    }
  }
}
