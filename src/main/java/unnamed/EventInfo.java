package unnamed;

/**
 * What a failed data event tells the page: a title and a message. ErrorInfo is the one kind.
 */
public interface EventInfo {
    /**
     * Both texts are shown to the user. ErrorInfo returns its fields as set, which may be null.
     */
    String getTitle();

    String getMessage();
}
