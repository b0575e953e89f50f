/*
 * Wraps one string as a value object whose toString returns that string unchanged.
 */
package unnamed;

/**
 * Value holding one string.
 */
public class StringValueBase {
    public final String value;

    public StringValueBase(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }
}
