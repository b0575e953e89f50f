/*
 * Declines every class: supports always returns false, and create throws IllegalStateException if
 * called anyway.
 */
package unnamed;

public final class NeverMatchingFactory implements TypeInfoFactory {
    @Override // unnamed.TypeInfoFactory
    public final boolean supports(Class cls) {
        return false;
    }

    @Override // unnamed.TypeInfoFactory
    public final TypeInfo create(Class cls) {
        throw new IllegalStateException("This should never be called.");
    }
}
