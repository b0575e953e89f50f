package unnamed;

/**
 * Marker type of things that can be disposed (ChildJob).
 */
public interface Disposable {
}
