/*
 * A single-method test that decides whether an item matches, given an int type.
 */
package unnamed;

public interface ItemFilter {
    boolean matches(Object item, int type);
}
