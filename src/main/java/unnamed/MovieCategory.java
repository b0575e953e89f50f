package unnamed;

/**
 * A category of movies (discs and digital copies).
 */
public abstract class MovieCategory extends Category {

    public MovieCategory() {
        // enabled is inherited from Category; movie categories start with it set.
        enabled = true;
    }
}
