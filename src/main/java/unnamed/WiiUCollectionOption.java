/*
 * Collection filter option for one game platform, with category code 27, disabled by default and
 * stored under its own preference key. Each call to getValues builds two fresh system-owned
 * subcategories tied to that code.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

public class WiiUCollectionOption extends AllGamesFilter {
    public WiiUCollectionOption() {
        this.code = 27;
        this.name = "";
        this.enabled = false;
    }

    @Override // unnamed.AllGamesFilter
    public String getPreferenceKey() {
        return "IncludeWiiUInCollection";
    }

    @Override // unnamed.AllGamesFilter
    public int getIconResId() {
        return DrawableIds.ic_wii_u;
    }

    @Override // unnamed.AllGamesFilter
    public Set<CollectionSubcategory> getValues() {
        // Owned counts toward the collection total and Wishlist does not; both share display order
        // 100000, so that value does not decide their order.
        HashSet categories = new HashSet();
        CollectionSubcategory owned = new CollectionSubcategory();
        owned.setCtId(39395);
        owned.setCategoryId(this.code);
        owned.setName("Owned");
        owned.setAddToCollectionCount(true);
        owned.setDisplayOrder(100000);
        owned.setSystemOwned(true);
        categories.add(owned);
        CollectionSubcategory wishlist = new CollectionSubcategory();
        wishlist.setCtId(39397);
        wishlist.setCategoryId(this.code);
        wishlist.setName("Wishlist");
        wishlist.setAddToCollectionCount(false);
        wishlist.setDisplayOrder(100000);
        wishlist.setSystemOwned(true);
        categories.add(wishlist);
        return categories;
    }
}
