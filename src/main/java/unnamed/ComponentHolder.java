/*
 * Holds an optional ViewComponent, exposing its context and handing it to callbacks.
 */
package unnamed;

import android.content.Context;

public abstract class ComponentHolder {
    public ViewComponent viewComponent;

    public Context getContext() {
        return this.viewComponent != null ? this.viewComponent.getContext() : null;
    }

    public ViewComponent getViewComponent() {
        return this.viewComponent;
    }

    public void setViewComponent(ViewComponent view) {
        this.viewComponent = view;
    }

    public void dispatchTo(ComponentCallback dispatchTarget) {
        // Dispatches only when the target, the component and the component's host are all
        // non-null; otherwise nothing happens.
        if (dispatchTarget != null && this.viewComponent != null && this.viewComponent.host != null) {
            dispatchTarget.onComponent(this.viewComponent);
        }
    }

}
