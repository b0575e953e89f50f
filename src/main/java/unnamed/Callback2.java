/*
 * Declares no members of its own; it only extends Callbacks.Handler.
 */
package unnamed;

public interface Callback2 extends Callbacks.Handler {
}
