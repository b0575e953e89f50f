/*
 * Defines category 48, a game category that starts disabled, with its own preference key.
 */
package unnamed;

/**
 * Category 48: Xbox Series X.
 */
public class Type48Category extends AllGamesFilter {

    public Type48Category() {
        code = 48;
        name = "Xbox Series X";
        enabled = false;
    }

    @Override
    public String getPreferenceKey() {
        return "IncludeXboxSXInCollection";
    }
}
