/*
 * Unchecked exception carrying a message and a cause, both passed to RuntimeException.
 */
package unnamed;

public final class WrappedRuntimeException extends RuntimeException {
    public WrappedRuntimeException(String string, Throwable throwable) {
        super(string, throwable);
    }
}
