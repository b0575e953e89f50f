package unnamed;

/**
 * Another name of ErrorFactory.
 */
public final class ErrorCodes {
    private ErrorCodes() {
    }

    public static ErrorInfo toError(int code) {
        return ErrorFactory.create(code);
    }
}
