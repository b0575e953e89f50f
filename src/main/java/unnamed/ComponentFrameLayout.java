/*
 * A FrameLayout whose controller and view components come from a ComponentHost that the
 * constructor creates for this view and its context; both getters delegate to that one host.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * FrameLayout that implements the {@link unnamed.Component} interface.
 */
public abstract class ComponentFrameLayout extends FrameLayout implements Component {
  public final ComponentHost componentHost;

  public ComponentFrameLayout(Context context, AttributeSet attributeSet, int defStyle) {
    super(context, attributeSet, defStyle);
    this.componentHost = ComponentHost.create(this, context);
  }

  public ComponentHolder getControllerComponent() {
    return componentHost.getControllerComponent();
  }

  public ViewComponent getViewComponent() {
    return componentHost.getViewComponent();
  }
}
