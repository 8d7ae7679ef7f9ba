/*
 * Singleton Supplier whose get returns the value of ThreadClock.now() on each call.
 */
package unnamed;

public final class ThreadTimeSupplier implements Supplier {
    public static final ThreadTimeSupplier INSTANCE = new ThreadTimeSupplier();

    @Override
    public final Object get() {
        Registry registry = Registries.DEFAULT;
        return ThreadClock.now();
    }
}
