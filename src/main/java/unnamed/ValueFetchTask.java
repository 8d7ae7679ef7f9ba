/*
 * Reads the configuration value for the app's id under the FETCH_FLAG key and stores it in a
 * shared AtomicReference. The write and the notify both happen while holding the reference's lock.
 * A thread waiting on that reference is therefore notified after the value is set, or after the
 * lookup throws.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class ValueFetchTask implements Runnable {
    public final AtomicReference reference;
    public final TaskDispatcher dispatcher;

    @Override
    public final void run() {
        AtomicReference atomicReference = this.reference;
        synchronized (atomicReference) {
            try {
                atomicReference.set(this.dispatcher.delegate.getConfig().getValue(this.dispatcher.delegate.getIdentity().getAppId(), ConfigKeys.FETCH_FLAG));
                return;
            } finally {
                // Wakes the thread waiting on the reference for the result
                atomicReference.notify();
            }
        }
    }

    public ValueFetchTask(TaskDispatcher dispatcher, AtomicReference reference) {
        this.dispatcher = dispatcher;
        this.reference = reference;
    }
}
