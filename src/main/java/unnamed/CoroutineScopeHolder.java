/*
 * Declares a type that exposes an Engine through a single getter.
 */
package unnamed;

public interface CoroutineScopeHolder {
  Engine getEngine();
}
