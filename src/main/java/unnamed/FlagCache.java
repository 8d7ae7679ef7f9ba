/*
 * Resolves a flag's value through a fallback chain: an explicit value first, then the default when
 * no Flags instance exists, then the cached value on the main thread, and otherwise a fresh
 * supplier read. Before that fresh read, a worker-thread call refreshes the cached value of every
 * registered flag, so main-thread callers only ever see values filled in by earlier worker-thread
 * calls.
 */
package unnamed;

import androidx.annotation.GuardedBy;

import java.util.List;

public final class FlagCache {
    public final Object defaultValue;
    public final String name;
    public final Object storedValue;
    public final Supplier supplier;
    public final Object overrideLock = new Object();
    @GuardedBy(value="overrideLock")
    public volatile Object overrideValue = null;
    /**
     * Static, so one lock guards the cached values of all instances, including the writes one flag
     * makes to the others during a refresh.
     */
    public static final Object cachingLock = new Object();
    @GuardedBy(value="cachingLock")
    public volatile Object cachedValue = null;

    public FlagCache(String name, Object defaultValue, Object storedValue, Supplier supplier, ValueProvider valueProvider) {
        this.name = name;
        this.defaultValue = defaultValue;
        this.storedValue = storedValue;
        this.supplier = supplier;
    }

    /**
     * A non-null argument wins outright; otherwise the result comes from the default, the cache or
     * the supplier.
     */
    public final Object resolveValue(Object value) {
        // Only acquires and releases the override lock.
        synchronized (this.overrideLock) {
        }
        if (value != null) {
            return value;
        }
        if (Flags.instance == null) {
            return this.defaultValue;
        }
        synchronized (cachingLock) {
            // The main thread never calls a supplier: it gets the last refreshed value, or the
            // default until some worker thread has refreshed.
            if (ThreadUtil.isMainThread()) {
                if (this.cachedValue != null) return this.cachedValue;
                return this.defaultValue;
            }
        }
        // A SecurityException stops the refresh, and flags not yet reached keep their previous
        // cache, but resolution still continues below.
        try {
            // Refresh the cached value of every registered flag from its supplier.
            for (FlagCache flag : (List<FlagCache>) CacheRegistry.allFlags()) {
                if (ThreadUtil.isMainThread()) {
                    throw new IllegalStateException("Refreshing flag cache must be done on a worker thread.");
                }
                // A supplier that is null or throws IllegalStateException leaves that flag's cache
                // null, so main-thread reads of it fall back to its default.
                Object refreshed = null;
                try {
                    Supplier flagSupplier = flag.supplier;
                    if (flagSupplier != null) {
                        refreshed = flagSupplier.get();
                    }
                }
                catch (IllegalStateException illegalStateException) {}
                synchronized (cachingLock) {
                    flag.cachedValue = refreshed;
                }
            }
        }
        catch (SecurityException securityException) {}
        // The caller's own result is read fresh from the supplier rather than taken from the cache
        // just filled.
        Supplier supplier = this.supplier;
        if (supplier == null) {
            return this.defaultValue;
        }
        try {
            return supplier.get();
        }
        catch (SecurityException securityException) {
            return this.defaultValue;
        }
        catch (IllegalStateException illegalStateException) {
            return this.defaultValue;
        }
    }

    public final String getName() {
        return this.name;
    }
}
