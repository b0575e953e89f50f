/*
 * Defines category 26, a game category disabled by default, with its own preference key.
 */
package unnamed;

/**
 * Category 26: Wii.
 */
public class Type26Category extends AllGamesFilter {

    public Type26Category() {
        code = 26;
        name = "Wii";
        enabled = false;
    }

    @Override
    public String getPreferenceKey() {
        return "IncludeWiiInCollection";
    }
}
