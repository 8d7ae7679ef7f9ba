/*
 * Supplier with a shared INSTANCE whose get returns Env.value() on each call.
 */
package unnamed;

public final class SupplierOne
  implements Supplier {
  @Override
  public final Object get() {
    FlagStore flags = ConfigKeys.flagCache;
    return Env.value();
  }

  static {
    INSTANCE = new SupplierOne();
  }

  public static final SupplierOne INSTANCE;
}
