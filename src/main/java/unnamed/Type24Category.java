/*
 * Defines category 24, a movie category disabled by default, with its own preference key.
 */
package unnamed;

/**
 * Category 24: UltraViolet.
 */
public class Type24Category extends MovieCategory {

    public Type24Category() {
        code = 24;
        name = "UltraViolet";
        enabled = false;
    }

    @Override
    public String getPreferenceKey() {
        return "IncludeUVInCollection";
    }
}
