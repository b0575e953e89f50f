package unnamed;

import android.text.TextUtils;

/**
 * Argument checks of the measurement records.
 */
public final class Checks {
    public static String requireNotEmpty(String value) {
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return value;
    }

    public static <T> T requireNotNull(T value) {
        if (value == null) {
            throw new NullPointerException("null reference");
        }
        return value;
    }
}
