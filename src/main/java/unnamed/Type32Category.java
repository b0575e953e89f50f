/*
 * Defines category 32, a game category disabled by default, with its own preference key.
 */
package unnamed;

/**
 * Category 32: PS Vita.
 */
public class Type32Category extends AllGamesFilter {

    public Type32Category() {
        code = 32;
        name = "PS Vita";
        enabled = false;
    }

    @Override
    public String getPreferenceKey() {
        return "IncludePSVitaInCollection";
    }
}
