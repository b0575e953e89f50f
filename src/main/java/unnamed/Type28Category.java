/*
 * Defines category 28, a movie category disabled by default, with its own preference key.
 */
package unnamed;

/**
 * Category 28: Prime Video.
 */
public class Type28Category extends MovieCategory {

    public Type28Category() {
        code = 28;
        name = "Prime Video";
        enabled = false;
    }

    @Override
    public String getPreferenceKey() {
        return "IncludeAIVInCollection";
    }
}
