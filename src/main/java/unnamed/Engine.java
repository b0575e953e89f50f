package unnamed;

/**
 * Engine given by CoroutineScopeHolder.
 */
public interface Engine {
}
