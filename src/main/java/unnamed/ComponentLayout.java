/*
 * LinearLayout that hosts components, creating one ComponentDelegate in its constructor and
 * forwarding both component lookups to it.
 */
package unnamed;

import android.content.Context;
import android.widget.LinearLayout;

public abstract class ComponentLayout extends LinearLayout implements ComponentHost {
    public final ComponentDelegate componentFactory;

    public ComponentLayout(Context context) {
        super(context);
        // Passes this layout as the host together with its context.
        this.componentFactory = ComponentDelegate.create(this, context);
    }
    public ComponentHolder getControllerComponent() {
        return componentFactory.getControllerComponent();
    }

    public ViewComponent getViewComponent() {
        return componentFactory.getViewComponent();
    }

    
}
