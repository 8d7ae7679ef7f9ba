/*
 * Singleton supplier whose get returns ProfileConfig.current() on each call.
 */
package unnamed;

public final class ProfileSupplier
  implements Supplier
{
  public static final ProfileSupplier INSTANCE = new ProfileSupplier();
  
  @Override
  public final Object get()
  {
    FlagCache cache = Flags.cache;
    return ProfileConfig.current();
  }
}
