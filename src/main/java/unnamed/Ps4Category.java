/*
 * Configures a disabled, non-video PS4 category with code 29. It builds its two system-owned
 * subcategories, Owned (counted toward the collection) and Wishlist (not counted), both sharing
 * display order 100000. It also gives a title string id and the preference key that toggles the
 * category.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

public class Ps4Category extends AllGamesFilter {

	public Ps4Category() {
		code = 29;
		name = "PS4";
		videoMedia = false;		
		enabled = false;
	}
	
	@Override
	public Set getValues() {
		Set<CollectionSubcategory> items = new HashSet<CollectionSubcategory>();
		
		CollectionSubcategory owned = new CollectionSubcategory();
		owned.setCtId(42568); 
		owned.setCategoryId(code);
		owned.setName("Owned");
		owned.setAddToCollectionCount(true);
		owned.setDisplayOrder(100000);
		owned.setSystemOwned(true);
		
	    items.add(owned);
		
	    CollectionSubcategory wishlist = new CollectionSubcategory();
		wishlist.setCtId(42570);
		wishlist.setCategoryId(code);
		wishlist.setName("Wishlist");
		wishlist.setAddToCollectionCount(false);
		wishlist.setDisplayOrder(100000);
		wishlist.setSystemOwned(true);
		
		items.add(wishlist);
		
		return items;
	}
	
	public int getTitleRes() {
		return StringIds.category_ps4;
	}

	@Override
	public String getPreferenceKey() {
		return "IncludePS4InCollection";
	}
}
