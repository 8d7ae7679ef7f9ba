/*
 * Supplies SessionFlags.current() from create, through the single shared INSTANCE of this
 * ValueSource.
 */
package unnamed;

public final class SessionFlagsFactory implements ValueSource {
  public static final SessionFlagsFactory INSTANCE = new SessionFlagsFactory();

  @Override
  public final Object create() {
    {

      FlagCache flagCache = ConfigKeys.cache;

      return SessionFlags.current();
    }
  }
}
