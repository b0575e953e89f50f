package unnamed;

/**
 * The error of a request as the forum events page is told it: the ErrorInfo's code, title and
 * message.
 */
public class RequestError extends ErrorInfo {
    public RequestError(ErrorInfo error) {
        // Copies code, title and message; error must not be null.
        super(error.getCode(), error.getTitle(), error.getMessage());
    }
}
