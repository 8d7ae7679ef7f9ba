package unnamed;

public final class ClientFlagSupplier
  implements Supplier
{
  public static final ClientFlagSupplier INSTANCE = new ClientFlagSupplier();

  @Override
  public final Object get() {
    // Reading the registry makes sure its flags are initialised first.
    FlagCache flagCache = CacheRegistry.flagCache;
    return ClientFlags.flagValue();
  }
}
