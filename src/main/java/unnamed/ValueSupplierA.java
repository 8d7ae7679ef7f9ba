/*
 * Singleton supplier whose get returns ValueSource.value() on each call.
 */
package unnamed;

public final class ValueSupplierA implements Supplier {

    public static final ValueSupplierA INSTANCE = new ValueSupplierA();

    @Override
    public final Object get() {
        FlagCache cache = CacheRegistry.cache;
        return ValueSource.value();
    }
}
