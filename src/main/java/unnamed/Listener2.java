/*
 * Declares no members of its own; it only extends Feature.
 */
package unnamed;

public interface Listener2 extends Feature {
}
