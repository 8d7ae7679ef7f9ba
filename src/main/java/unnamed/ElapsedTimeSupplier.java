/*
 * Singleton Supplier whose get returns Env.elapsedTime() narrowed to int and boxed as an Integer.
 */
package unnamed;

public final class ElapsedTimeSupplier implements Supplier {
    public static final ElapsedTimeSupplier INSTANCE = new ElapsedTimeSupplier();

    @Override
    public final Object get() {
        Registry registry = Registries.DEFAULT;
        return (int) Env.elapsedTime();
    }
}
