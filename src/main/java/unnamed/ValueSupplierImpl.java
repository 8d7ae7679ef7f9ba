/*
 * Singleton supplier whose value is a config long, read and narrowed to int.
 */
package unnamed;

public final class ValueSupplierImpl implements Supplier {
    public static final ValueSupplierImpl INSTANCE = new ValueSupplierImpl();

    @Override
    public final Object get() {
        FlagCache flag = CacheRegistry.flag;
        return (int) ConfigValues.readLong();
    }
}
