/*
 * Supplier with a shared INSTANCE whose get returns Logger.level() on each call.
 */
package unnamed;

public final class SupplierThree
  implements Supplier {
  @Override
  public final Object get() {
    FlagStore flags = ConfigKeys.flagCache;
    return Logger.level();
  }

  static {
    INSTANCE = new SupplierThree();
  }

  public static final SupplierThree INSTANCE;
}
