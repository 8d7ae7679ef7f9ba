/*
 * Holds a host, a name and a long value; when run, it passes all three to the static
 * DeferredCallHost.handleDeferredCall.
 */
package unnamed;

public final class DeferredCallRunnable implements Runnable {

    public final DeferredCallHost target;
    public final String name;
    public final long value;

    @Override
    public final void run() {
        DeferredCallHost.handleDeferredCall(this.target, this.name, this.value);
    }

    public DeferredCallRunnable(DeferredCallHost target, String name, long value) {
        this.target = target;
        this.name = name;
        this.value = value;
    }
}
