package unnamed;

/**
 * Marker type implemented by PassthroughImpl.
 */
public interface u42 {
}
