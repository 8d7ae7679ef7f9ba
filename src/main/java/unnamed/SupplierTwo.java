/*
 * Supplier with a shared INSTANCE whose get returns StateProvider.isReady() on each call.
 */
package unnamed;

public final class SupplierTwo
  implements Supplier {
  @Override
  public final Object get() {
    FlagStore flags = ConfigKeys.flagCache;
    return StateProvider.isReady();
  }

  static {
    INSTANCE = new SupplierTwo();
  }

  public static final SupplierTwo INSTANCE;
}
