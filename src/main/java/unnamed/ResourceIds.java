/*
 * Holds a mutable integer id and the all_games drawable id.
 */
package unnamed;

import com.cyridor.android.mymovies.R;

public abstract class ResourceIds {
	public static int defaultStyle = 2131034112;
	public static final int allGames = R.drawable.all_games;
}
