package unnamed;

public final class EnvSupplier
  implements Supplier
{
  /**
   * Shared stateless instance.
   */
  public static final EnvSupplier INSTANCE = new EnvSupplier();

  @Override
  public final Object get() {
    // Reading the registry makes sure its flags are initialised first.
    FlagCache flagCache = CacheRegistry.flagCache;
    return Env.flagValue();
  }
}
