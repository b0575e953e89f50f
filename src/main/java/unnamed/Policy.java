package unnamed;

/**
 * Marker type of policies (DefaultPolicy).
 */
public interface Policy {
}
