/*
 * Supplies Env.current() as a ValueSource through the shared INSTANCE.
 */
package unnamed;

public final class EnvFactory implements ValueSource {
  public static final EnvFactory INSTANCE = new EnvFactory();

  @Override
  public final Object create() {
    {

      FlagCache flagCache = ConfigKeys.cache;

      return Env.current();
    }
  }
}
