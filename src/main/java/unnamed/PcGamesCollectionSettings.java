package unnamed;

import java.util.HashSet;
import java.util.Set;

public class PcGamesCollectionSettings extends AllGamesFilter {

	public PcGamesCollectionSettings() {
		typeId = 35;
		title = "PC Games";
		includedByDefault = false;
	}
	
    @Override
    public int getIconRes() {
        return DrawableIds.pcGames;
    }

    @Override
    public Set getCategories() {
        Set<CategoryInfo> categories = new HashSet<>();

        CategoryInfo categoryInfo = new CategoryInfo();
        categoryInfo.setId(68582);
        categoryInfo.setTypeId(PcGamesCollectionSettings.this.typeId);
        categoryInfo.setName("Owned");
        categoryInfo.setOwned(true);
        categoryInfo.setMaxItems(100000);
        categoryInfo.setEnabled(true);
        categories.add(categoryInfo);

        categoryInfo = new CategoryInfo();
        categoryInfo.setId(68584);
        categoryInfo.setTypeId(PcGamesCollectionSettings.this.typeId);
        categoryInfo.setName("Wishlist");
        categoryInfo.setOwned(false);
        categoryInfo.setMaxItems(100000);
        categoryInfo.setEnabled(true);
        categories.add(categoryInfo);

        return categories;
    }
    
	@Override
	public String getPreferenceKey() {
		return "IncludePCGamesInCollection";
	}
}
