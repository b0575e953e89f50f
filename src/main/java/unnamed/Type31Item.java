package unnamed;

/**
 * A collected item of category 31 (iTunes).
 */
public class Type31Item extends MovieInfo2 {

	public Type31Item() {
		// Type code 31 ties this item to its category.
		type = 31;
	}
}
