package unnamed;

/**
 * Marker type of observers (NoopObserver).
 */
public interface Observer {
}
