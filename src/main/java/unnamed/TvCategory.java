package unnamed;

/**
 * Category 20: movies seen in the theater ("My movies").
 */
public class TvCategory extends Category {

    /**
     * Enabled by default, and code 20 matches Type20Item's type.
     */
    public TvCategory() {
        code = 20;
        name = "Theatrical Movies";
        enabled = true;
    }

    /**
     * Movies seen in the theater take the user's own rating.
     */
    @Override
    public boolean supportsUserRating() {
        return true;
    }

    @Override
    public String getPreferenceKey() {
        return "IncludeTheatricalMoviesInCollection";
    }
}
