package unnamed;

/**
 * Empty implementation of SecondaryTaskHandler that declares no members of its own.
 */
public final class NullTaskHandlerAlt implements SecondaryTaskHandler {
}
