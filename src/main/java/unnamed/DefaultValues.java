/*
 * Offers one static lookup, getDefault, which always returns null.
 */
package unnamed;

public abstract class DefaultValues {
    public static final DefaultValue getDefault() {
        return null;
    }
}
