/*
 * Shared single instance that accepts an int code when CodeRegistry.INSTANCE.find returns a
 * non-null entry for it.
 */
package unnamed;

public final class ValidCodeVerifier implements Validator {
    public static final Validator INSTANCE = new ValidCodeVerifier();

    @Override
    public final boolean isValid(int i) {
        return CodeRegistry.INSTANCE.find(i) != null;
    }
}
