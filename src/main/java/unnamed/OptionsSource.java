package unnamed;

/**
 * Marker type of option sources (ConfigurableOptions).
 */
public interface OptionsSource {
}
