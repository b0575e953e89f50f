/*
 * Defines category 33, a game category that starts disabled, with its own preference key.
 */
package unnamed;

/**
 * Category 33: Nintendo DS.
 */
public class Type33Category extends AllGamesFilter {

    public Type33Category() {
        code = 33;
        name = "Nintendo DS";
        enabled = false;
    }

    @Override
    public String getPreferenceKey() {
        return "IncludeNintendoDSInCollection";
    }
}
