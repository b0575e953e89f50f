package unnamed;

import com.cyridor.android.mymovies.R;

/**
 * Layouts of MovieListAdapter (the release list).
 */
public final class Layouts {
	public static final int movieRow = R.layout.release_row;
	public static final int sectionHeader = R.layout.section_header;
}
