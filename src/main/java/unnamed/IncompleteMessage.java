package unnamed;

/**
 * Message missing required fields (MissingFieldsException).
 */
public interface IncompleteMessage {
}
