package unnamed;

/**
 * A collected item of category 27 (Wii U).
 */
public class Type27Item extends JsonItem {

	public Type27Item() {
		// Type code 27 ties this item to its category.
		type = 27;
	}
}
