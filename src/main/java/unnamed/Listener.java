package unnamed;

/**
 * Marker type of listeners (NoOpListener).
 */
public interface Listener {
}
