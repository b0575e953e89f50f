package unnamed;

/**
 * Controller built from a config that reports whether it is enabled.
 */
public abstract class BaseController {
    /**
     * Fixed at construction for the controller's life.
     */
    public final ControllerConfig config;

    public BaseController(ControllerConfig config) {
        this.config = config;
    }

    public abstract boolean isEnabled();
}
