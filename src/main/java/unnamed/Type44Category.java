/*
 * Defines category 44, a game category disabled by default, with its own preference key.
 */
package unnamed;

/**
 * Category 44: Steam.
 */
public class Type44Category extends AllGamesFilter {

    public Type44Category() {
        code = 44;
        name = "Steam";
        enabled = false;
    }

    @Override
    public String getPreferenceKey() {
        return "IncludeSteamInCollection";
    }
}
