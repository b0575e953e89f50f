/*
 * Converts milliseconds to whole seconds by integer division, so 1999 becomes 1 and -1999 becomes
 * -1.
 */
package unnamed;

public abstract class MillisUtil {

    // -1 is passed through unchanged
    public static int toSeconds(int millis) {
        if (millis == -1) {
            return -1;
        }
        return millis / 1000;
    }

}
