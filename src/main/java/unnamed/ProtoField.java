/*
 * Marks a field with a tag number and an integer encoding.
 */
package unnamed;

public @interface ProtoField {

    public enum IntEncoding {
        DEFAULT,
        SIGNED,
        FIXED
    }

    IntEncoding intEncoding() default IntEncoding.DEFAULT;

    int tag();
}
