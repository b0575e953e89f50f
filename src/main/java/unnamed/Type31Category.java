/*
 * Defines category 31, a movie category disabled by default, with its own preference key.
 */
package unnamed;

/**
 * Category 31: iTunes.
 */
public class Type31Category extends MovieCategory {

    public Type31Category() {
        code = 31;
        name = "iTunes";
        enabled = false;
    }

    @Override
    public String getPreferenceKey() {
        return "IncludeITunesInCollection";
    }
}
