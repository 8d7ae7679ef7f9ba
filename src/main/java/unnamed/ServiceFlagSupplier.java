package unnamed;

public final class ServiceFlagSupplier
  implements Supplier
{
  public static final ServiceFlagSupplier INSTANCE = new ServiceFlagSupplier();

  @Override
  public final Object get() {
    // Reading the registry makes sure its flags are initialised first.
    FlagCache flagCache = CacheRegistry.flagCache;
    return ServiceFlags.flagValue();
  }
}
