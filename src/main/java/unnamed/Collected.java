package unnamed;

/**
 * Marker type of collections (ByteStringMarker).
 */
public interface Collected {
}
