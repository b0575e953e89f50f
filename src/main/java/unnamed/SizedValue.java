package unnamed;

/**
 * Marker type of values that carry a size (AbstractSizedValue).
 */
public interface SizedValue {
}
