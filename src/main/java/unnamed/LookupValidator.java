/*
 * Shared validator that accepts a number exactly when LookupType.forNumber maps it to a value.
 */
package unnamed;

public final class LookupValidator implements NumberValidator {
    public static final NumberValidator INSTANCE = new LookupValidator();

    @Override // unnamed.NumberValidator
    public final boolean isValid(int i) {
        return LookupType.forNumber(i) != null;
    }
}
