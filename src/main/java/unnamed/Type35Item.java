package unnamed;

/**
 * A collected item of category 35 (PC games).
 */
public class Type35Item extends JsonItem {

	public Type35Item() {
		// Type code 35 ties this item to its category.
		type = 35;
	}
}
