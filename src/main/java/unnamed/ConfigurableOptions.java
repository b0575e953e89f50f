/*
 * Cloneable OptionsSource whose Settings are read by getSettings and paired with new ones through
 * withSettings.
 */
package unnamed;

public interface ConfigurableOptions extends OptionsSource, Cloneable {
    ConfigurableOptions withSettings(Settings settings);

    Settings getSettings();
}
