package unnamed;

/**
 * Options passed to Writer2.writeTo.
 */
public interface WriteOptions {
}
