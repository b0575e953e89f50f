/*
 * Defines category 30, a game category disabled by default, with its own preference key.
 */
package unnamed;

/**
 * Category 30: Xbox One.
 */
public class Type30Category extends AllGamesFilter {

    public Type30Category() {
        code = 30;
        name = "Xbox One";
        enabled = false;
    }

    @Override
    public String getPreferenceKey() {
        return "IncludeXboxOneInCollection";
    }
}
