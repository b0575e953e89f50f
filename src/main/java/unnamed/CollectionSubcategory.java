/*
 * Holds one collection type row. parseJson fills it from a server JSON object, taking the category
 * id from the caller rather than from the JSON.
 */
package unnamed;

import org.json.JSONObject;

/**
 * A collection type of a category (Owned, Wishlist, ...): one row of the collectionsubcategory
 * table. Items whose type counts (addToCollectionCount) are in the collection.
 */
public class CollectionSubcategory {
    public int ctId;
    public int categoryId;
    public String name;
    public boolean systemOwned;
    public int displayOrder;
    public boolean addToCollectionCount;
    public String sort;

    public int getCtId() {
        return ctId;
    }

    public void setCtId(int ctId) {
        this.ctId = ctId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean getSystemOwned() {
        return systemOwned;
    }

    public void setSystemOwned(boolean systemOwned) {
        this.systemOwned = systemOwned;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public boolean getAddToCollectionCount() {
        return addToCollectionCount;
    }

    public void setAddToCollectionCount(boolean addToCollectionCount) {
        this.addToCollectionCount = addToCollectionCount;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    /**
     * Reads a collection type the server sends with a category's collection; false without a
     * ctid.
     */
    public boolean parseJson(JSONObject json, int categoryId) {
        // optInt gives 0 when ctid is missing or not a number, so a missing, zero, negative or
        // non-numeric ctid rejects the object. For example {"ctid":"x"} reads as 0 and returns
        // false, and no field is set.
        if (json == null || json.optInt("ctid", 0) <= 0) {
            return false;
        }
        setCtId(json.optInt("ctid"));
        setCategoryId(categoryId);
        // Only the &quot; entity is turned back into a double quote: Kids &quot;Set&quot; becomes
        // Kids "Set", while any other entity stays as sent.
        setName(json.optString("name").replace("&quot;", "\""));
        // Flags arrive as numbers. Any non-zero value, such as 1 or 2, reads as true, and a
        // missing key reads as false; addtocollectioncount below works the same way.
        setSystemOwned(json.optInt("systemowned", 0) != 0);
        setDisplayOrder(json.optInt("displayorder", 0));
        setAddToCollectionCount(json.optInt("addtocollectioncount", 0) != 0);
        // A missing sort becomes an empty string rather than null.
        setSort(json.optString("sort", ""));
        return true;
    }
}
