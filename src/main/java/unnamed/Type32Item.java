package unnamed;

/**
 * A collected item of category 32 (PS Vita).
 */
public class Type32Item extends JsonItem {

	public Type32Item() {
		// Type code 32 ties this item to its category.
		type = 32;
	}
}
