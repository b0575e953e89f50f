package unnamed;

/**
 * A collected item of category 30 (Xbox One).
 */
public class Type30Item extends JsonItem {

	public Type30Item() {
		// Type code 30 ties this item to its category.
		type = 30;
	}
}
