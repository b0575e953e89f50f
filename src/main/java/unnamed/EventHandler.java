package unnamed;

/**
 * Marker type of event handlers (NoOpHandler).
 */
public interface EventHandler {
}
