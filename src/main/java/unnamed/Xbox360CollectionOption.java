package unnamed;

import java.util.HashSet;
import java.util.Set;

public class Xbox360CollectionOption extends AllGamesFilter {
    public Xbox360CollectionOption() {
        this.typeId = 23;
        this.name = "";
        this.selected = false;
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
    public Set<CategoryInfo> getCategories() {
        HashSet categories = new HashSet();
        CategoryInfo owned = new CategoryInfo();
        owned.setId(23462);
        owned.setTypeId(this.typeId);
        owned.setName("Owned");
        owned.setOwned(true);
        owned.setSortOrder(100000);
        owned.setVisible(true);
        categories.add(owned);
        CategoryInfo wishlist = new CategoryInfo();
        wishlist.setId(23464);
        wishlist.setTypeId(this.typeId);
        wishlist.setName("Wishlist");
        wishlist.setOwned(false);
        wishlist.setSortOrder(100000);
        wishlist.setVisible(true);
        categories.add(wishlist);
        return categories;
    }
}
