package unnamed;

/**
 * Event reported to a ResultListener.
 */
public interface ListenerEvent {
}
