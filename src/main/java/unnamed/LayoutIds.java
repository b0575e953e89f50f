/*
 * Gives the code short names for R.layout resource ids; each constant holds exactly the id named
 * in its initializer, so inflating by the constant or by the R field gives the same view. Renaming
 * a layout file means changing its reference here, while callers keep the constant's name.
 */
package unnamed;

import com.cyridor.android.mymovies.R;

/**
 * Layout resource ids the code inflates.
 */
public final class LayoutIds {
	public static final int activity_collectable_item_edit = R.layout.activity_collectable_item_edit;
	public static final int activityDateTime = R.layout.activity_date_time;
	public static final int appealRow = R.layout.appeal_row;
	public static final int collection = R.layout.collection;
	public static final int collection_search = R.layout.collection_search;
	public static final int country_row = R.layout.country_row;
	public static final int dialog_scan_contribute = R.layout.dialog_scan_contribute;
	public static final int dialog_scan_help = R.layout.dialog_scan_help;
	public static final int FILTER_EDIT = R.layout.filter_edit;
	public static final int fragment_collection = R.layout.fragment_collection;
	public static final int fragment_deals = R.layout.fragment_deals;
	public static final int fragment_events = R.layout.fragment_events;
	public static final int fragment_filter_list = R.layout.fragment_filter_list;
	public static final int FRAGMENT_FILTERS = R.layout.fragment_filters;
	public static final int fragment_home = R.layout.fragment_home;
	public static final int fragment_login = R.layout.fragment_login;
	/**
	 * NewReleasesFragment inflates this layout and expects a ListView with the id
	 * new_releases_list inside it.
	 */
	public static final int fragment_new_releases = R.layout.fragment_new_releases;
	public static final int fragment_news = R.layout.fragment_news;
	public static final int fragment_release_calendar = R.layout.fragment_release_calendar;
	public static final int fragment_scan_result = R.layout.fragment_scan_result;
	public static final int fragmentSettings = R.layout.fragment_settings;
	public static final int grid_item = R.layout.grid_item;
	public static final int infoRow = R.layout.info_row;
	public static final int ITEM = R.layout.item;
	/**
	 * ITEM_ROW and itemRow both hold the id of item_row, so code using either name inflates the
	 * same layout.
	 */
	public static final int ITEM_ROW = R.layout.item_row;
	public static final int itemRow = R.layout.item_row;
	public static final int linkRow = R.layout.link_row;
	public static final int list_child_item = R.layout.list_child_item;
	public static final int list_footer = R.layout.list_footer;
	public static final int list_header = R.layout.list_header;
	public static final int list_header_item = R.layout.list_header_item;
	/**
	 * list_item is shared by JsonRowAdapter and ListItemAdapter, so it must keep the view ids both
	 * look up, among them item_title, item_subtitle and item_description.
	 */
	public static final int list_item = R.layout.list_item;
	public static final int MAIN = R.layout.main;
	public static final int movie_list_item = R.layout.movie_list_item;
	public static final int movieRow = R.layout.movie_row;
	/**
	 * optionRow duplicates option_row's id in the same way; changing one constant without the
	 * other would make two callers inflate different layouts.
	 */
	public static final int option_row = R.layout.option_row;
	public static final int optionRow = R.layout.option_row;
	public static final int price_tracked_item_edit = R.layout.price_tracked_item_edit;
	public static final int price_tracker = R.layout.price_tracker;
	public static final int productDetail = R.layout.product_detail;
	public static final int ratingDialog = R.layout.rating_dialog;
	public static final int releaseRow = R.layout.release_row;
	public static final int SECTION = R.layout.section;
	/**
	 * section_header and sectionHeader are one id under two names.
	 */
	public static final int section_header = R.layout.section_header;
	public static final int sectionHeader = R.layout.section_header;
	public static final int sort_dialog_item = R.layout.sort_dialog_item;
	public static final int storeRow = R.layout.store_row;
	public static final int theatrical_releases = R.layout.theatrical_releases;
}
