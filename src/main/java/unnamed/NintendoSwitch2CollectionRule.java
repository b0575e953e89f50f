package unnamed;

import java.util.HashSet;
import java.util.Set;

public class NintendoSwitch2CollectionRule extends AllGamesFilter {

	   public NintendoSwitch2CollectionRule()
	   {
		   // Off by default; the preference key below lets a user include this platform.
		   platformId = 49;
		   name = "Nintendo Switch 2";
	      enabledByDefault = false;
	   }
	
		 @Override
		 public Set getCategories() {
		      // Each call builds fresh category objects, so callers may change them without
		      // affecting later calls.
		      Set categories = new HashSet();
		      CategoryInfo owned = new CategoryInfo();
		      // Owned and wishlist categories share this rule's platform id and the same 100000
		      // item cap, differing only in id, name and owned flag.
		      owned.setId(205246);
		      owned.setPlatformId(this.platformId);
		      owned.setName("Owned");
		      owned.setOwned(true);
		      owned.setMaxItems(100000);
		      owned.setVisible(true);
		      categories.add(owned);
		      CategoryInfo wishlist = new CategoryInfo();
		      wishlist.setId(205249);
		      wishlist.setPlatformId(this.platformId);
		      wishlist.setName("Wishlist");
		      wishlist.setOwned(false);
		      wishlist.setMaxItems(100000);
		      wishlist.setVisible(true);
		      categories.add(wishlist);
		      return categories;
		   }

		 @Override
		 public int getIconResource() {
		      return DrawableIds.nintendoSwitch2Icon;
		   }

		 @Override
		 public String getPreferenceKey() {
		      return "IncludeNintendoSwitch2InCollection";
		   }
}
