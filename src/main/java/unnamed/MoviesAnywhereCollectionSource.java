/*
 * Movie collection source with code 41, disabled by default, tied to the IncludeMAInCollection
 * preference and a drawable icon. getValues builds two system-owned subcategories under this code:
 * Owned, which counts toward the collection count, and Wishlist, which does not.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

public class MoviesAnywhereCollectionSource extends MovieCategory {
    public MoviesAnywhereCollectionSource() {
        this.code = 41;
        this.name = "Movies Anywhere";
        this.enabled = false;
    }

    @Override
    public int getIconResId() {
        return DrawableIds.movies_anywhere;
    }

    @Override
    public String getPreferenceKey() {
        return "IncludeMAInCollection";
    }

    @Override
    public Set<CollectionSubcategory> getValues() {
        // A new set is built on each call, so a caller can change the returned set without
        // affecting later results.
        Set<CollectionSubcategory> collections = new HashSet();
        CollectionSubcategory category = new CollectionSubcategory();
        category.setCtId(108390);
        // Linking each subcategory to this.code ties it to category 41 unless a subclass changes
        // code.
        category.setCategoryId(this.code);
        category.setName("Owned");
        category.setAddToCollectionCount(true);
        // Both subcategories use the same display order, 100000.
        category.setDisplayOrder(100000);
        category.setSystemOwned(true);
        collections.add(category);
        CollectionSubcategory category2 = new CollectionSubcategory();
        category2.setCtId(108391);
        category2.setCategoryId(this.code);
        category2.setName("Wishlist");
        category2.setAddToCollectionCount(false);
        category2.setDisplayOrder(100000);
        category2.setSystemOwned(true);
        collections.add(category2);
        return collections;
    }
}
