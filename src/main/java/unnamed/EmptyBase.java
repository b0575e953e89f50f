/*
 * An abstract base type with no state; its only member is a no-argument constructor.
 */
package unnamed;

public abstract class EmptyBase {
    public EmptyBase() {

    }
}
