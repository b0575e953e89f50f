package unnamed;

/**
 * The collection mode saved for one category in CollectionModeSettings: 0 owned (counted)
 * items, 1 not owned (not counted) items, 2 the whole collection.
 */
public class CategoryCache {
    /**
     * Any int is kept as set; load stores whatever the JSON holds.
     */
    public int mode;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
