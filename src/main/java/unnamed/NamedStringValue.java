/*
 * String value type that only passes its value to StringValueBase.
 */
package unnamed;

public final class NamedStringValue extends StringValueBase {
    public NamedStringValue(String value) {
        super(value);
    }
}
