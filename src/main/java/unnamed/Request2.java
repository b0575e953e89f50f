package unnamed;

/**
 * Request passed to Transformer3.
 */
public interface Request2 {
}
