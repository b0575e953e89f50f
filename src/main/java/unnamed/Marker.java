/*
 * Annotation with no elements, serving only as a tag.
 */
package unnamed;

public @interface Marker {}
