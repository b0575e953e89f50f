package unnamed;

/**
 * A collected item of category 41 (Movies Anywhere).
 */
public class Type41Item extends MovieInfo2 {

	public Type41Item() {
		// Type code 41 ties this item to its category.
		type = 41;
	}
}
