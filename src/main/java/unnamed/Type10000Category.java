/*
 * Defines category 10000, the enabled movie category that covers all movies.
 */
package unnamed;

/**
 * Category 10000: All Movies.
 */
public class Type10000Category extends MovieCategory {

    public Type10000Category() {
        code = 10000;
        name = "All Movies";
        enabled = true;
    }
}
