package unnamed;

/**
 * Why an HTTP call got no answer.
 */
public class ResponseError {
    /**
     * Kept as thrown; it may be of any Exception type.
     */
    public final Exception exception;

    public ResponseError(Exception exception) {
        this.exception = exception;
    }
}
