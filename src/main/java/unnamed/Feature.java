package unnamed;

/**
 * Marker type of features (Listener2).
 */
public interface Feature {
}
