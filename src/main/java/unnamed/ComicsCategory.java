/*
 * Configures the Comics category with code 39 as print media with issues. It builds its two
 * system-owned subcategories: Owned, which counts toward the collection, and Wishlist, which does
 * not. It also supplies a title string id and the preference key that toggles the category.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

public class ComicsCategory  extends BaseMerchandise {

	public ComicsCategory() {
		code = 39;
		name = "Comics";
		videoMedia = false;
		printMedia = true;
		hasIssues = true;
	}
	
	@Override
	public Set getValues() {
		Set<CollectionSubcategory> items = new HashSet<CollectionSubcategory>();
		
		CollectionSubcategory owned = new CollectionSubcategory();
		owned.setCtId(114333); 
		// Reads code after the constructor has set it, so both entries carry category 39.
		owned.setCategoryId(code);
		owned.setName("Owned");
		owned.setAddToCollectionCount(true);
		owned.setDisplayOrder(100000);
		owned.setSystemOwned(true);
		
	    items.add(owned);
		
	    CollectionSubcategory wishlist = new CollectionSubcategory();
		wishlist.setCtId(114334);
		wishlist.setCategoryId(code);
		wishlist.setName("Wishlist");
		wishlist.setAddToCollectionCount(false);
		wishlist.setDisplayOrder(100000);
		wishlist.setSystemOwned(true);
		
		items.add(wishlist);
		
		return items;
	}
	
	public int getTitleRes() {
		return StringIds.category_comics;
	}

	@Override
	public String getPreferenceKey() {
		return "IncludeComicsInCollection";
	}
}
