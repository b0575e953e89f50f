package unnamed;

import java.util.HashSet;
import java.util.Set;

/**
 * Category 47. It is not included by default, and its inclusion is read from the key
 * "IncludePS5InCollection".
 */
public class PS5CollectionItem extends AllGamesFilter {

    public PS5CollectionItem(){
        id = 47;
        name = "PS5";
        includedByDefault = false;
    }

    @Override
    public Set getSubcategories() {
        // Builds a new set on each call, holding two subcategories, Owned and Wishlist, each with
        // a limit of 100000.
        Set sub = new HashSet();

        CollectionSubcategory subcat = new CollectionSubcategory();
        subcat.setId(147740);
        subcat.setCategoryId(id);
        subcat.setName("Owned");
        subcat.setOwned(true);
        subcat.setLimit(100000);
        subcat.setVisible(true);
        sub.add(subcat);

        subcat = new CollectionSubcategory();
        subcat.setId(147742);
        subcat.setCategoryId(id);
        subcat.setName("Wishlist");
        subcat.setOwned(false);
        subcat.setLimit(100000);
        subcat.setVisible(true);
        sub.add(subcat);

        return sub;
    }

    @Override
    public int getIconResource() {
        return DrawableIds.ic_ps5;
    }

    @Override
    public String getPreferenceKey() {
        return "IncludePS5InCollection";
    }
}
