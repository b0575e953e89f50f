/*
 * Collects integer string resource ids under constant names. The eleven idString fields hold
 * literal numbers, while the final fields take their values from the generated R.string class.
 * Several final names share one resource, so editing that string's text changes what both names
 * show.
 */
package unnamed;

import com.cyridor.android.mymovies.R;

public abstract class StringIds {
	/**
	 * Unlike the final fields below, these are literals and can be reassigned at run time, not
	 * references to R.
	 */
	public static int idString0 = 2131689473;
	public static int idString1 = 2131689480;
	public static int idString2 = 2131689481;
	public static int idString3 = 2131689482;
	public static int idString4 = 2131689483;
	public static int idString5 = 2131689484;
	public static int idString6 = 2131689485;
	public static int idString7 = 2131689486;
	public static int idString8 = 2131689487;
	public static int idString9 = 2131689488;
	public static int idString10 = 2131689489;

	public static final int add_to_collection = R.string.add_to_collection;
	public static final int category_comics = R.string.category_comics;
	public static final int category_other = R.string.category_other;
	public static final int category_ps4 = R.string.category_ps4;
	public static final int DRAWER_CLOSE = R.string.drawer_close;
	public static final int DRAWER_OPEN = R.string.drawer_open;
	public static final int edit_collection_item = R.string.edit_collection_item;
	public static final int edit_item = R.string.edit_item;
	/**
	 * Alias of edit_item: the same resource under another name.
	 */
	public static final int editItem = R.string.edit_item;
	public static final int first_label_alt = R.string.first_label_alt;
	public static final int first_label_category42 = R.string.first_label_category42;
	public static final int first_label_default = R.string.first_label_default;
	public static final int first_label_game = R.string.first_label_game;
	/**
	 * footer_title has no string of its own; it is the load_more resource.
	 */
	public static final int footer_title = R.string.load_more;
	public static final int load_more = R.string.load_more;
	public static final int more_items = R.string.more_items;
	public static final int no_date = R.string.no_date;
	public static final int notification_channel_id = R.string.notification_channel_id;
	public static final int notification_channel_name = R.string.notification_channel_name;
	/**
	 * Camel-case aliases of the two notification fields above; each pair holds the same id.
	 */
	public static final int notificationChannelId = R.string.notification_channel_id;
	public static final int notificationChannelName = R.string.notification_channel_name;
	public static final int productLoadError = R.string.product_load_error;
	/**
	 * remaining_suffix is the more_items resource.
	 */
	public static final int remaining_suffix = R.string.more_items;
	public static final int remove_from_collection = R.string.remove_from_collection;
	public static final int remove_item = R.string.remove_item;
	/**
	 * Alias of remove_item.
	 */
	public static final int removeItem = R.string.remove_item;
	public static final int second_label_alt = R.string.second_label_alt;
	public static final int second_label_category42 = R.string.second_label_category42;
	public static final int second_label_default = R.string.second_label_default;
	public static final int second_label_game = R.string.second_label_game;
	public static final int third_label_alt = R.string.third_label_alt;
	public static final int third_label_category42 = R.string.third_label_category42;
	public static final int third_label_game = R.string.third_label_game;
}
