package unnamed;

/** A {@link Supplier} of the value returned by {@link DefaultFlags#defaultValue()}. */
public final class DefaultSupplier implements Supplier {
  /**
   * Shared instance. The class keeps no state of its own.
   */
  public static final DefaultSupplier INSTANCE = new DefaultSupplier();

  @Override
  public final Object get() {
    FlagStore store = FlagRegistry.store;
    return DefaultFlags.defaultValue();
  }
}
