package unnamed;

/**
 * Checked exception carrying a message (base of ApiException2).
 */
public class BaseException extends Exception {
    /**
     * A checked exception: callers must catch it or declare it.
     */
    public BaseException(String message) {
        super(message);
    }
}
