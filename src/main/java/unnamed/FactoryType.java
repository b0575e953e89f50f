package unnamed;

/**
 * Marker type of factories (SingletonFactory).
 */
public interface FactoryType {
}
