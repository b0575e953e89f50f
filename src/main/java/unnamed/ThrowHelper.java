package unnamed;

/**
 * Throws the state errors of the sequence pieces.
 */
public final class ThrowHelper {
    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }
}
