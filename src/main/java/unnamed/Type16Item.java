package unnamed;

/**
 * A collected item of category 16 (PS3).
 */
public class Type16Item extends JsonItem {

	public Type16Item() {
		// Type code 16 ties this item to its category.
		type = 16;
	}
}
