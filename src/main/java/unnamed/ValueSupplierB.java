/*
 * Singleton supplier whose get returns ValueProvider.provide() on each call.
 */
package unnamed;

public final class ValueSupplierB implements Supplier {

    public static final ValueSupplierB INSTANCE = new ValueSupplierB();

    @Override
    public final Object get() {
        FlagCache cache = CacheRegistry.cache;
        return ValueProvider.provide();
    }
}
