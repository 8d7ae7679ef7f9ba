/*
 * Base for components that are initialized exactly once. The constructor registers the component
 * with its delegate. Either of the two initialize methods later sets the initialized flag and
 * reports it to the delegate. A second attempt through either method throws IllegalStateException.
 */
package unnamed;

public abstract class InitializableComponent extends ServiceWrapper {
    public boolean initialized;

    public InitializableComponent(ServiceContainer container) {
        super(container);
        this.delegate.registerComponent();
    }

    public final void checkInitialized() {
        if (!this.isInitialized()) {
            throw new IllegalStateException("Not initialized");
        }
    }

    /**
     * When isInitializedExternally returns true, the delegate is not told and the flag is not set,
     * so isInitialized stays false.
     */
    public final void initializeIfNeeded() {
        if (!this.initialized) {
            if (!this.isInitializedExternally()) {
                this.delegate.markComponentInitialized();
                this.initialized = true;
            }
            return;
        }
        throw new IllegalStateException("Can't initialize twice");
    }

    public final void initialize() {
        if (!this.initialized) {
            this.onInitialize();
            this.delegate.markComponentInitialized();
            this.initialized = true;
            return;
        }
        throw new IllegalStateException("Can't initialize twice");
    }

    public abstract boolean isInitializedExternally();

    public final boolean isInitialized() {
        if (!this.initialized) {
            return false;
        }
        return true;
    }

    public void onInitialize() {
    }
}
