package unnamed;

/**
 * A collected item of category 23 (Xbox 360).
 */
public class Type23Item extends JsonItem {

	public Type23Item() {
		// Type code 23 ties this item to its category.
		type = 23;
	}
}
