package unnamed;

import com.cyridor.android.mymovies.R;

/**
 * Drawable ids of the collection features.
 */
public final class AppIds {
	/**
	 * Resolved through the generated R class, so it follows the drawable's resource name.
	 */
	public static final int ps3Collection = R.drawable.ps3_collection;
}
