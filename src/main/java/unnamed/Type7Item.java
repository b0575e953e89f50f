package unnamed;

/**
 * A collected item of category 7 (Blu-ray).
 */
public class Type7Item extends MovieInfo2 {

	public Type7Item() {
		// Type code 7 ties this item to its Blu-ray category.
		type = 7;
	}
}
