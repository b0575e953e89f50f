package unnamed;

/**
 * A collected item of category 48 (Xbox Series X).
 */
public class Type48Item extends JsonItem {

	public Type48Item() {
		// Type code 48 ties this item to its category.
		type = 48;
	}
}
