/*
 * Defines category 7, an enabled movie category that keeps the inherited preference key.
 */
package unnamed;

/**
 * Category 7: Blu-ray.
 */
public class Type7Category extends MovieCategory {

    public Type7Category() {
        code = 7;
        name = "Blu-ray";
        enabled = true;
    }
}
