/*
 * Defines a collection filter that starts disabled and whose values are two system-owned
 * subcategories, Owned and Wishlist, both tied to this filter's code 16.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

public class Ps3CollectionFeature extends AllGamesFilter {
    private static final int TYPE_OWNED = 4508;
    private static final int TYPE_WISH_LIST = 4510;
    private static final int VIRTUAL_PARENT_ID = 16;

    public Ps3CollectionFeature() {
        // The code also serves as the category id stamped on each subcategory built in getValues.
        this.code = VIRTUAL_PARENT_ID;
        this.name = "PS3";
        this.enabled = false;
    }

    @Override
    public Set getValues() {
        HashSet hashSet = new HashSet();
        CollectionSubcategory categoryInfo = new CollectionSubcategory();
        categoryInfo.setCtId(TYPE_OWNED);
        categoryInfo.setCategoryId(this.code);
        categoryInfo.setName("Owned");
        // Owned sets the collection-count flag to true, and Wishlist sets it to false.
        categoryInfo.setAddToCollectionCount(true);
        categoryInfo.setDisplayOrder(100000);
        categoryInfo.setSystemOwned(true);
        hashSet.add(categoryInfo);
        CollectionSubcategory categoryInfo2 = new CollectionSubcategory();
        categoryInfo2.setCtId(TYPE_WISH_LIST);
        categoryInfo2.setCategoryId(this.code);
        categoryInfo2.setName("Wishlist");
        categoryInfo2.setAddToCollectionCount(false);
        categoryInfo2.setDisplayOrder(100000);
        categoryInfo2.setSystemOwned(true);
        hashSet.add(categoryInfo2);
        return hashSet;
    }

    @Override
    public int getIconResId() {
        // The icon of this category.
        return AppIds.ps3Collection;
    }

    @Override
    public String getPreferenceKey() {
        return "IncludePS3InCollection";
    }
}
