package unnamed;

/**
 * Host told when its components register and finish initializing.
 */
public interface ComponentHost {
    /**
     * Takes no argument, so the host cannot tell which component registered.
     */
    void registerComponent();

    void onComponentInitialized();
}
