package unnamed;

/**
 * Configuration given to a BaseController.
 */
public interface ControllerConfig {
}
