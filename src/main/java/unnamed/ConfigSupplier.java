package unnamed;

/** A {@link Supplier} of the value returned by {@link ConfigFlags#configValue()}. */
public final class ConfigSupplier implements Supplier {
  /**
   * Shared instance. The class keeps no state of its own.
   */
  public static final ConfigSupplier INSTANCE = new ConfigSupplier();

  @Override
  public final Object get() {
    FlagStore store = FlagRegistry.store;
    return ConfigFlags.configValue();
  }
}
