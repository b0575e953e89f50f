/*
 * Provides a final Delegate implementation that declares no members of its own.
 */
package unnamed;

public final class EmptyDelegate implements Delegate {
}
