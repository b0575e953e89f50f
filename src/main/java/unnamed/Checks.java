package unnamed;

/**
 * Argument checks of the measurement records.
 */
public final class Checks {
    public static String requireNotEmpty(String value) {
        return ParamChecks.checkNotEmpty(value);
    }

    public static <T> T requireNotNull(T value) {
        return ParamChecks.checkNotNull(value);
    }
}
