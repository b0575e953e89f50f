package unnamed;

/**
 * Marker type of task handlers (NullTaskHandler).
 */
public interface TaskHandler {
}
