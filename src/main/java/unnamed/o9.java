package unnamed;

/**
 * Another name of ErrorFactory.
 */
public final class o9 {
    private o9() {
    }

    public static ErrorInfo a(int code) {
        return ErrorFactory.create(code);
    }
}
