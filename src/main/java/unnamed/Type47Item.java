package unnamed;

/**
 * A collected item of category 47 (PS5).
 */
public class Type47Item extends JsonItem {

	public Type47Item() {
		// Type code 47 ties this item to its category.
		type = 47;
	}
}
