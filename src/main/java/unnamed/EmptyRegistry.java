/*
 * Stateless Registry implementation with no members, shared through one INSTANCE.
 */
package unnamed;

public final class EmptyRegistry implements Registry {
    public static final Registry INSTANCE = new EmptyRegistry();
}
