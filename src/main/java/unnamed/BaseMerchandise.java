/*
 * Category preset hidden and disabled, with code -1 and fixed name.
 */
package unnamed;

public abstract class BaseMerchandise extends Category {

    public BaseMerchandise() {
        code = -1;
        name = "Movie Merchandise";
        enabled = false;
        flagged = false;
        hidden = true;
    }
}
