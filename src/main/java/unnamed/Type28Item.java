package unnamed;

/**
 * A collected item of category 28 (Prime Video).
 */
public class Type28Item extends MovieInfo2 {

	public Type28Item() {
		// Type code 28 ties this item to its category.
		type = 28;
	}
}
