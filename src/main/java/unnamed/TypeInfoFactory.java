package unnamed;

/**
 * Says which classes it supports and creates their TypeInfo.
 */
public interface TypeInfoFactory {
    /**
     * Tells whether create can build a TypeInfo for cls.
     */
    boolean supports(Class cls);

    TypeInfo create(Class cls);
}
