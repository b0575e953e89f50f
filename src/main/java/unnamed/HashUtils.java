package unnamed;

import java.util.Arrays;

/**
 * Hash of several values taken together.
 */
public final class HashUtils {
    public static int hash(Object... values) {
        return Arrays.hashCode(values);
    }
}
