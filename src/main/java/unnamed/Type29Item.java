package unnamed;

/**
 * A collected item of category 29 (PS4).
 */
public class Type29Item extends JsonItem {

	public Type29Item() {
		// Type code 29 ties this item to its category.
		type = 29;
	}
}
