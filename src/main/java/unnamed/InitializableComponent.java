/*
 * Base for components that register with their host when constructed and run their setup through
 * initialize exactly once, notifying the host after doInitialize.
 */
package unnamed;

public abstract class InitializableComponent extends ComponentBase {
    public boolean initialized;

    public abstract boolean doInitialize();

    public InitializableComponent(ComponentHost component) {
        super(component);
        this.host.registerComponent();
    }

    public final void checkInitialized() {
        if (isInitialized()) {
            return;
        }
        StateErrors.raise("Not initialized");
    }

    /**
     * A second call raises an error. The flag is set only after doInitialize and the host callback
     * both return, so if either throws, initialize can be called again.
     */
    public final void initialize() {
        if (!this.initialized) {
            doInitialize();
            this.host.onComponentInitialized();
            this.initialized = true;
            return;
        }
        StateErrors.raise("Can't initialize twice");
    }

    public final boolean isInitialized() {
        if (this.initialized) {
            return true;
        }
        return false;
    }
}
