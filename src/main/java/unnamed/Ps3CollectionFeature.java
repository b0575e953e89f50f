package unnamed;

import java.util.HashSet;
import java.util.Set;

/**
 * This is a fixed PS3 filter group with Owned and Wishlist entries under virtual parent 16. The
 * group is off by default.
 */
public class Ps3CollectionFeature extends AllGamesFilter {
    private static final int TYPE_OWNED = 4508;
    private static final int TYPE_WISH_LIST = 4510;
    private static final int VIRTUAL_PARENT_ID = 16;

    public Ps3CollectionFeature() {
        this.parentId = VIRTUAL_PARENT_ID;
        this.name = "PS3";
        this.defaultValue = false;
    }

    @Override
    public Set createItems() {
        // Both items share sort order 100000 and are marked fixed. Only Owned starts selected.
        HashSet hashSet = new HashSet();
        CategoryInfo categoryInfo = new CategoryInfo();
        categoryInfo.setId(TYPE_OWNED);
        categoryInfo.setParentId(this.parentId);
        categoryInfo.setName("Owned");
        categoryInfo.setSelected(true);
        categoryInfo.setSortOrder(100000);
        categoryInfo.setFixed(true);
        hashSet.add(categoryInfo);
        CategoryInfo categoryInfo2 = new CategoryInfo();
        categoryInfo2.setId(TYPE_WISH_LIST);
        categoryInfo2.setParentId(this.parentId);
        categoryInfo2.setName("Wishlist");
        categoryInfo2.setSelected(false);
        categoryInfo2.setSortOrder(100000);
        categoryInfo2.setFixed(true);
        hashSet.add(categoryInfo2);
        return hashSet;
    }

    @Override
    public int getRequestCode() {
        // This request code identifies results belonging to this filter.
        return AppIds.ps3Collection;
    }

    @Override
    public String getPreferenceKey() {
        // This preference key stores whether PS3 titles are included in the collection.
        return "IncludePS3InCollection";
    }
}
