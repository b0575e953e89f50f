/*
 * Collection filter option for one game platform, with category code 23, disabled by default and
 * stored under its own preference key. Each call to getValues builds two fresh system-owned
 * subcategories tied to that code.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

public class Xbox360CollectionOption extends AllGamesFilter {
    public Xbox360CollectionOption() {
        this.code = 23;
        this.name = "";
        this.enabled = false;
    }

    @Override // unnamed.AllGamesFilter
    public String getPreferenceKey() {
        return "IncludeXbox360InCollection";
    }

    @Override // unnamed.AllGamesFilter
    public int getIconResId() {
        return DrawableIds.ic_xbox_360;
    }

    @Override // unnamed.AllGamesFilter
    public Set<CollectionSubcategory> getValues() {
        // Owned counts toward the collection total and Wishlist does not; both share display order
        // 100000, so that value does not decide their order.
        HashSet categories = new HashSet();
        CollectionSubcategory owned = new CollectionSubcategory();
        owned.setCtId(23462);
        owned.setCategoryId(this.code);
        owned.setName("Owned");
        owned.setAddToCollectionCount(true);
        owned.setDisplayOrder(100000);
        owned.setSystemOwned(true);
        categories.add(owned);
        CollectionSubcategory wishlist = new CollectionSubcategory();
        wishlist.setCtId(23464);
        wishlist.setCategoryId(this.code);
        wishlist.setName("Wishlist");
        wishlist.setAddToCollectionCount(false);
        wishlist.setDisplayOrder(100000);
        wishlist.setSystemOwned(true);
        categories.add(wishlist);
        return categories;
    }
}
