package unnamed;

/**
 * Empty implementation of TaskHandler that declares no members of its own.
 */
public final class NullTaskHandler implements TaskHandler {
}
