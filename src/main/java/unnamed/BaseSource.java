package unnamed;

/**
 * Marker type of sources (MessageSource).
 */
public interface BaseSource {
}
