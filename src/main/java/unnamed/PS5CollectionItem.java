/*
 * Category with code 47, named PS5 and disabled by default; as an AllGamesFilter it is placed
 * under Games in the collection list.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

public class PS5CollectionItem extends AllGamesFilter {

    public PS5CollectionItem(){
        code = 47;
        name = "PS5";
        enabled = false;
    }

    @Override
    public Set getValues() {
        // A new set is built on each call, so changes by a caller do not reach later calls.
        Set sub = new HashSet();

        CollectionSubcategory subcat = new CollectionSubcategory();
        subcat.setCtId(147740);
        subcat.setCategoryId(code);
        subcat.setName("Owned");
        subcat.setAddToCollectionCount(true);
        // Owned and Wishlist share display order 100000, are both system-owned, and differ by ctId
        // and by whether they count toward the collection.
        subcat.setDisplayOrder(100000);
        subcat.setSystemOwned(true);
        sub.add(subcat);

        subcat = new CollectionSubcategory();
        subcat.setCtId(147742);
        subcat.setCategoryId(code);
        subcat.setName("Wishlist");
        subcat.setAddToCollectionCount(false);
        subcat.setDisplayOrder(100000);
        subcat.setSystemOwned(true);
        sub.add(subcat);

        return sub;
    }

    @Override
    public int getIconResId() {
        return DrawableIds.ic_ps5;
    }

    @Override
    public String getPreferenceKey() {
        return "IncludePS5InCollection";
    }
}
