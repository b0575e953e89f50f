/*
 * Gives the code short names for R.menu resource ids; each constant holds the id named in its
 * initializer, so a renamed menu file needs its reference changed here while callers keep the
 * constant.
 */
package unnamed;

import com.cyridor.android.mymovies.R;

/**
 * Menu resource ids the fragments and activities inflate.
 */
public final class MenuIds {
	public static final int collection = R.menu.collection;
	public static final int deals = R.menu.deals;
	public static final int filter_list = R.menu.filter_list;
	public static final int MAIN = R.menu.main;
	public static final int MENU_FILTER = R.menu.menu_filter;
	public static final int price_tracker = R.menu.price_tracker;
	public static final int productDetail = R.menu.product_detail;
	public static final int release_calendar_menu = R.menu.release_calendar_menu;
	public static final int scan_result = R.menu.scan_result;
	public static final int theatrical_releases = R.menu.theatrical_releases;
}
