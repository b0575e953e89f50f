package unnamed;

/**
 * Told about a component's view (ComponentHolder.dispatchTo).
 */
public interface ComponentCallback {
    /**
     * Gets the ViewComponent itself; nothing is returned to the caller.
     */
    void onComponent(ViewComponent component);
}
