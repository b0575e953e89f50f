package unnamed;

/**
 * Result given by a ResultProvider.
 */
public interface Result {
}
