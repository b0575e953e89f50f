package unnamed;

/**
 * Marker type of selectors (IndexedSelector).
 */
public interface Selector {
}
