/*
 * Collection category settings for PC games, with code 35 and its own preference key, disabled
 * when constructed.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

public class PcGamesCollectionSettings extends AllGamesFilter {

	public PcGamesCollectionSettings() {
		code = 35;
		name = "PC Games";
		enabled = false;
	}
	
    @Override
    public int getIconResId() {
        return DrawableIds.pcGames;
    }

    @Override
    public Set getValues() {
        Set<CollectionSubcategory> categories = new HashSet<>();

        CollectionSubcategory categoryInfo = new CollectionSubcategory();
        categoryInfo.setCtId(68582);
        // PcGamesCollectionSettings.this.code is the same field as this.code, which is 35 unless
        // changed after construction.
        categoryInfo.setCategoryId(PcGamesCollectionSettings.this.code);
        categoryInfo.setName("Owned");
        categoryInfo.setAddToCollectionCount(true);
        categoryInfo.setDisplayOrder(100000);
        categoryInfo.setSystemOwned(true);
        categories.add(categoryInfo);

        categoryInfo = new CollectionSubcategory();
        categoryInfo.setCtId(68584);
        categoryInfo.setCategoryId(PcGamesCollectionSettings.this.code);
        categoryInfo.setName("Wishlist");
        categoryInfo.setAddToCollectionCount(false);
        categoryInfo.setDisplayOrder(100000);
        categoryInfo.setSystemOwned(true);
        categories.add(categoryInfo);

        return categories;
    }
    
	@Override
	public String getPreferenceKey() {
		return "IncludePCGamesInCollection";
	}
}
