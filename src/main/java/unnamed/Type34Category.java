/*
 * Defines category 34, a game category that starts disabled, with its own preference key.
 */
package unnamed;

/**
 * Category 34: Nintendo 3DS.
 */
public class Type34Category extends AllGamesFilter {

    public Type34Category() {
        code = 34;
        name = "Nintendo 3DS";
        enabled = false;
    }

    @Override
    public String getPreferenceKey() {
        return "IncludeNintendo3DSInCollection";
    }
}
