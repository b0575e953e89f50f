/*
 * Callback3 with no members; it compiles only if Callback3 declares no abstract methods.
 */
package unnamed;

public final class NullCallback implements Callback3 {
}
