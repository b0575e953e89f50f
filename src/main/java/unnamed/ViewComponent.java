package unnamed;

import android.content.Context;

/**
 * View part of a component, with the host it is attached to (ComponentHolder).
 */
public abstract class ViewComponent {
    /**
     * The host this component is attached to, held as a plain Object.
     */
    public Object host;

    public abstract Context getContext();
}
