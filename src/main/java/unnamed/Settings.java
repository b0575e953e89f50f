package unnamed;

/**
 * Settings carried by ConfigurableOptions.
 */
public interface Settings {
}
