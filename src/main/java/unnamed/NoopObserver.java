/*
 * Observer with no members; it compiles only if Observer declares no abstract methods.
 */
package unnamed;

public final class NoopObserver implements Observer {
}
