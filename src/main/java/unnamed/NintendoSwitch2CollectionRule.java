/*
 * Collection filter with code 49 that starts disabled and supplies two system-owned subcategories,
 * Owned and Wishlist, plus an icon and a preference key.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

public class NintendoSwitch2CollectionRule extends AllGamesFilter {

	   public NintendoSwitch2CollectionRule()
	   {
		   code = 49;
		   name = "Nintendo Switch 2";
	      enabled = false;
	   }
	
		 @Override
		 public Set getValues() {
		      // A new set and new subcategory objects are built on each call.
		      Set categories = new HashSet();
		      CollectionSubcategory owned = new CollectionSubcategory();
		      owned.setCtId(205246);
		      // Links the subcategory to this rule's code, 49.
		      owned.setCategoryId(this.code);
		      owned.setName("Owned");
		      owned.setAddToCollectionCount(true);
		      owned.setDisplayOrder(100000);
		      owned.setSystemOwned(true);
		      categories.add(owned);
		      CollectionSubcategory wishlist = new CollectionSubcategory();
		      wishlist.setCtId(205249);
		      wishlist.setCategoryId(this.code);
		      wishlist.setName("Wishlist");
		      // Only Owned counts toward the collection total; wishlist entries stay out of it.
		      wishlist.setAddToCollectionCount(false);
		      wishlist.setDisplayOrder(100000);
		      wishlist.setSystemOwned(true);
		      categories.add(wishlist);
		      return categories;
		   }

		 @Override
		 public int getIconResId() {
		      return DrawableIds.nintendoSwitch2Icon;
		   }

		 @Override
		 public String getPreferenceKey() {
		      return "IncludeNintendoSwitch2InCollection";
		   }
}
