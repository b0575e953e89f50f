/*
 * Defines category 36, a game category that starts disabled, with its own preference key.
 */
package unnamed;

/**
 * Category 36: Nintendo Switch.
 */
public class Type36Category extends AllGamesFilter {

    public Type36Category() {
        code = 36;
        name = "Nintendo Switch";
        enabled = false;
    }

    @Override
    public String getPreferenceKey() {
        return "IncludeNintendoSwitchInCollection";
    }
}
