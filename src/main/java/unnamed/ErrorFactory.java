package unnamed;

/**
 * Makes the ErrorInfo of a code.
 */
public final class ErrorFactory {
    /** The request could not reach the server or read its answer. */
    public static final int CONNECTION = 1;
    /** The answer was missing or not what the request expects. */
    public static final int INVALID_RESPONSE = 2;
    /** The request lacks the ids it needs. */
    public static final int MISSING_IDS = 8;

    /**
     * Only static use.
     */
    private ErrorFactory() {
    }

    /**
     * Any other code, including ones the server sends, gets a generic text with the number; 5
     * gives "The request failed (error 5).". The title is always "Error".
     */
    public static ErrorInfo create(int code) {
        String message;
        switch (code) {
            case CONNECTION:
                message = "Could not connect to the server. Please try again later.";
                break;
            case INVALID_RESPONSE:
                message = "The server sent an invalid response.";
                break;
            case MISSING_IDS:
                message = "The request is missing required values.";
                break;
            default:
                message = "The request failed (error " + code + ").";
                break;
        }
        return new ErrorInfo(code, "Error", message);
    }
}
