package unnamed;

/**
 * Marker type of task handlers (NullTaskHandlerAlt, NullTaskHandlerBeta).
 */
public interface SecondaryTaskHandler {
}
