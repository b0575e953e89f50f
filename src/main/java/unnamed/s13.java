package unnamed;

/**
 * Result type of ClassResolver.resolve.
 */
public interface s13 {
}
