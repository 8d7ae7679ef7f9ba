/*
 * Wraps a value provider so its delegate is asked only once and the result is cached for every
 * later get. A null result is cached too, because the UNINITIALIZED sentinel, not null, marks the
 * empty state. After the first call the delegate reference is dropped. The static helpers wrap a
 * provider only when it is not already of the needed kind.
 */
package unnamed;

public final class ScopedProvider<T> implements ValueProvider<T>, LazyValue<T> {
    public static final Object UNINITIALIZED = new Object();
    public volatile Object instance = ScopedProvider.UNINITIALIZED;
    public volatile ValueProvider<T> delegate;

    public ScopedProvider(ValueProvider<T> delegate) {
        this.delegate = delegate;
    }

    public static <P extends ValueProvider<T>, T> LazyValue<T> asLazy(P provider) {
        if(provider instanceof LazyValue) {
            return (LazyValue<T>) provider;
        }
        return new ScopedProvider<T>(NullChecks.checkNotNull(provider));
    }

    public static <P extends ValueProvider<T>, T> ValueProvider<T> provider(P provider) {
        NullChecks.checkNotNull(provider);
        return provider instanceof ScopedProvider ? provider : new ScopedProvider<T>(provider);
    }

    /**
     * Receives the field as it stands after the delegate ran. If the delegate called back into
     * this provider and stored a different object, the results conflict and this throws. An
     * untouched field, or the same object, is accepted.
     */
    public static Object resolveInstance(Object current, Object created) {
        if(current != ScopedProvider.UNINITIALIZED && current != created) {
            throw new IllegalStateException(("Scoped provider was invoked recursively returning different results: " + current + " & " + created + ". This is likely due to a circular dependency."));
        }
        return created;
    }

    @Override
    public T get() {
        Object result = this.instance;
        // Double-checked locking so that the delegate runs only once
        if(result == ScopedProvider.UNINITIALIZED) {
            synchronized(this) {
                result = this.instance;
                if(result == ScopedProvider.UNINITIALIZED) {
                    result = this.delegate.get();
                    this.instance = ScopedProvider.resolveInstance(this.instance, result);
                    this.delegate = null;
                }
            }
        }
        return (T) result;
    }
}
