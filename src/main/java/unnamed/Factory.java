package unnamed;

/**
 * Factory kept by DefaultFactoryHolder.
 */
public interface Factory {
}
