package unnamed;

/**
 * Callback passed to Transformer3.
 */
public interface TransformCallback {
}
