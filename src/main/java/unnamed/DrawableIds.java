/*
 * Names drawable resource ids from the generated R class so other code refers to them through this
 * class. Each field copies one R.drawable value.
 */
package unnamed;

import com.cyridor.android.mymovies.R;

/**
 * Drawable resource ids.
 */
public final class DrawableIds {
	public static final int ABOUT = R.drawable.about;
	public static final int CALENDAR = R.drawable.calendar;
	public static final int COLLECTION = R.drawable.collection;
	public static final int DEALS = R.drawable.deals;
	public static final int DRAWER_SHADOW = R.drawable.drawer_shadow;
	public static final int EVENTS = R.drawable.events;
	/**
	 * CountryList.Country.getIconResource returns this id when no flag_ drawable matches a country
	 * code.
	 */
	public static final int flag_default = R.drawable.flag_default;
	public static final int HISTORY = R.drawable.history;
	public static final int ic_3d = R.drawable.ic_3d;
	public static final int ic_deals = R.drawable.ic_deals;
	public static final int ic_dvd = R.drawable.ic_dvd;
	public static final int ic_ps5 = R.drawable.ic_ps5;
	public static final int ic_search = R.drawable.ic_search;
	public static final int ic_uhd = R.drawable.ic_uhd;
	public static final int ic_wii_u = R.drawable.ic_wii_u;
	public static final int ic_xbox_360 = R.drawable.ic_xbox_360;
	public static final int item_background = R.drawable.item_background;
	public static final int LOGIN = R.drawable.login;
	public static final int MOVIES = R.drawable.movies;
	public static final int movies_anywhere = R.drawable.movies_anywhere;
	public static final int NEWS = R.drawable.news;
	/**
	 * Several field names differ from their resource names, e.g. nintendoSwitch2Icon reads
	 * nintendo_switch2_icon. Search by the resource name as well when renaming a drawable.
	 */
	public static final int nintendoSwitch2Icon = R.drawable.nintendo_switch2_icon;
	public static final int notificationIcon = R.drawable.notification_icon;
	public static final int pcGames = R.drawable.pc_games;
	public static final int PRICE_TRACKER = R.drawable.price_tracker;
	public static final int QUIT = R.drawable.quit;
	public static final int SEARCH = R.drawable.search;
	public static final int SETTINGS = R.drawable.settings;
}
