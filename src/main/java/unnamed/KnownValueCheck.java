/*
 * Shared validator accepting a number only when ValueType's value map resolves it.
 */
package unnamed;

public final class KnownValueCheck implements Validator {
    public static final Validator INSTANCE = new KnownValueCheck();

    @Override
    public final boolean isKnownValue(int number) {
        return ValueType.VALUE_MAP.forNumber(number) != null;
    }
}
