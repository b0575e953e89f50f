package unnamed;

/**
 * A collected item of category 21 (DVD).
 */
public class Type21Item extends MovieInfo2 {

	public Type21Item() {
		// Type code 21 ties this item to its category.
		type = 21;
	}
}
