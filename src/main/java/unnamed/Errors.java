package unnamed;

/**
 * Another name of ErrorFactory.
 */
public final class Errors {
    private Errors() {
    }

    public static ErrorInfo fromCode(int code) {
        return ErrorFactory.create(code);
    }
}
