/*
 * Supplier with a shared INSTANCE whose get returns Env.counter() cast to int and boxed.
 */
package unnamed;

public final class CounterSupplier
  implements Supplier {
  @Override
  public final Object get() {
    FlagStore flags = ConfigKeys.flagCache;
    return (int) Env.counter();
  }

  static {
    INSTANCE = new CounterSupplier();
  }

  public static final CounterSupplier INSTANCE;
}
