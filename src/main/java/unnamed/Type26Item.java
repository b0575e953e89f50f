package unnamed;

/**
 * A collected item of category 26 (Wii).
 */
public class Type26Item extends JsonItem {

	public Type26Item() {
		// Type code 26 ties this item to its category.
		type = 26;
	}
}
