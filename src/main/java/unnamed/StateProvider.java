/*
 * Exposes one StateFlagsImpl, wrapped by Providers, as a Visible; isReady reports whether that
 * value is enabled.
 */
package unnamed;

public final class StateProvider implements ValueProvider {
  public static final StateProvider INSTANCE = new StateProvider();

  public final ValueProvider provider = Providers.memoize(Providers.ofInstance(new StateFlagsImpl()));

  public StateProvider() {}

  @Override
  public final Visible get() {
    return (Visible) provider.get();
  }

  public static boolean isReady() {
    return INSTANCE.get().isEnabled();
  }
}
