package unnamed;

import java.util.HashSet;
import java.util.Set;

/**
 * Print-media category with issues, offering the built-in Owned and Wishlist collection types.
 */
public class ComicsCategory  extends CollectionCategory {

	public ComicsCategory() {
		categoryId = 39;
		name = "Comics";
		videoMedia = false;
		printMedia = true;
		hasIssues = true;
	}
	
	@Override
	public Set createItems() {
		Set<CollectionType> items = new HashSet<CollectionType>();
		
		CollectionType owned = new CollectionType();
		owned.setId(114333); 
		owned.setCategoryId(categoryId);
		owned.setName("Owned");
		owned.setOwned(true);
		owned.setSortOrder(100000);
		owned.setBuiltIn(true);
		
	    items.add(owned);
		
	    CollectionType wishlist = new CollectionType();
		wishlist.setId(114334);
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
		return StringIds.category_comics;
	}

	@Override
	public String preferenceKey() {
		return "IncludeComicsInCollection";
	}
}
