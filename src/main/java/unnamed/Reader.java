package unnamed;

/**
 * Field reader passed to ValueReader.
 */
public interface Reader {
}
