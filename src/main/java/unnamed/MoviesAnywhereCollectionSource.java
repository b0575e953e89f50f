package unnamed;

import java.util.HashSet;
import java.util.Set;

/**
 * Collection source 41, off by default, exposing two fixed categories.
 */
public class MoviesAnywhereCollectionSource extends MovieCategory {
    public MoviesAnywhereCollectionSource() {
        this.sourceId = 41;
        this.name = "Movies Anywhere";
        this.enabledByDefault = false;
    }

    @Override
    public int getTitleResId() {
        return DrawableIds.movies_anywhere;
    }

    @Override
    public String getIncludeKey() {
        return "IncludeMAInCollection";
    }

    @Override
    public Set<CategoryInfo> createCollections() {
        Set<CategoryInfo> collections = new HashSet();
        CategoryInfo category = new CategoryInfo();
        // These ids must stay stable, since a category is identified by them together with the
        // source id.
        category.setId(108390);
        category.setSourceId(this.sourceId);
        category.setName("Owned");
        category.setOwned(true);
        category.setMaxItems(100000);
        category.setVisible(true);
        collections.add(category);
        CategoryInfo category2 = new CategoryInfo();
        category2.setId(108391);
        category2.setSourceId(this.sourceId);
        category2.setName("Wishlist");
        category2.setOwned(false);
        category2.setMaxItems(100000);
        category2.setVisible(true);
        collections.add(category2);
        return collections;
    }
}
