package unnamed;

import java.util.HashSet;
import java.util.Set;

/**
 * Game category for PS4 with built-in Owned and Wishlist collection types, not video media.
 */
public class Ps4Category extends GameCategory {

	public Ps4Category() {
		categoryId = 29;
		name = "PS4";
		videoMedia = false;		
	}
	
	@Override
	public Set createItems() {
		Set<CollectionType> items = new HashSet<CollectionType>();
		
		CollectionType owned = new CollectionType();
		owned.setId(42568); 
		owned.setCategoryId(categoryId);
		owned.setName("Owned");
		owned.setOwned(true);
		owned.setSortOrder(100000);
		owned.setBuiltIn(true);
		
	    items.add(owned);
		
	    CollectionType wishlist = new CollectionType();
		wishlist.setId(42570);
		wishlist.setCategoryId(categoryId);
		wishlist.setName("Wishlist");
		wishlist.setOwned(false);
		wishlist.setSortOrder(100000);
		wishlist.setBuiltIn(true);
		
		items.add(wishlist);
		
		return items;
	}
	
	@Override
	public int getTitleRes() {
		return StringIds.category_ps4;
	}

	@Override
	public String preferenceKey() {
		return "IncludePS4InCollection";
	}
}
