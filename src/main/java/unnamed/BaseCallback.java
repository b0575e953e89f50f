package unnamed;

/**
 * Marker type of library callbacks (ExtendedListener, ReleaseItem, Transformer).
 */
public interface BaseCallback {
}
