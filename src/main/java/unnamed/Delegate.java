package unnamed;

/**
 * Marker type of delegates (EmptyDelegate).
 */
public interface Delegate {
}
