package unnamed;

/**
 * Adds no members, so this compiles only while Callback3 declares no abstract methods.
 */
public final class NullCallback2 implements Callback3 {
}
