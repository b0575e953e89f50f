/*
 * Flattens a list of Section objects into one ListView sequence in which each section's title row
 * is followed by its items. Those items, JSON movie records, are rendered as rows with a title,
 * prices, a country flag, a cover image, a collection mark and a release countdown. getCount and
 * getItem both walk the sections in order, and getItemViewType, isEnabled and getView all resolve
 * positions through getItem. Cover images are requested from an ImageLoader keyed by list
 * position. When one arrives, onBitmapLoaded finds the visible row whose holder still records that
 * position.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Date;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public class MovieListAdapter2 implements ListAdapter, ImageLoader.ImageLoaderListener {
	/**
	 * Caches a movie row's child views; position is the list position the row was last bound to.
	 */
	public static class MovieHolder {
		public int position;
		public TextView titleView;
		public TextView priceText;
		public TextView priceRangeText;
		public ImageView poster;
		public View row;
		public ImageView flagIcon;
		public ImageView collectionIcon;
		public TextView releaseLabel;
	}
	public static class TitleHolder {
		public TextView titleView;
	}
	/**
	 * One group in the list: its title becomes a disabled header row, and its items are the rows
	 * shown after it. A null items list counts as empty.
	 */
	public static class Section {
		public final String title;
		public final List items;
		public Section(String title, List items) {
			this.title = title;
			this.items = items;
		}
		public static List itemsOf(Section section) {
			return section.items;
		}
		public String getTitle() {
			return title;
		}
	}

	public final Context context;
	public int coverImageMode;
	/**
	 * getCount and getItem cast every element to Section, so each element must be one.
	 */
	public final List items;
	public final ImageLoader imageCache;
	public final LayoutInflater inflater;

	public ListView listView;
	public final DisplayMetrics displayMetrics;

	/**
	 * Attached to each row's collection icon; shows a short toast.
	 */
	public final View.OnClickListener inCollectionListener = v -> {
		final Context context = v.getContext();
		if (context != null) Toast.makeText(context, "In collection", Toast.LENGTH_SHORT).show();
	};

	/**
	 * Attached to each release label; it toasts the label's String tag, which getView sets to a
	 * sentence such as "Release in 3 days" and clears to null when the label is hidden, so a
	 * hidden label shows nothing.
	 */
	public final View.OnClickListener tagClickListener = v -> {
		final Context context = v.getContext();
		if (context != null) {
			final TextView tagView = v instanceof TextView ? (TextView)v : null;
			if (tagView != null && tagView.getTag() != null) {
				final String text = tagView.getTag() instanceof String ? (String)tagView.getTag() : null;
				if (text != null) Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
			}
		}
	};

	/**
	 * The cover mode is read from preferences once, here; resizeCoverUrl and getView use the
	 * stored value.
	 */
	public MovieListAdapter2(Context context, List items) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		final WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		this.displayMetrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(displayMetrics);
		// -1 - do not show pics
		//  0 - small cover images
		//  1 - medium cover images
		this.coverImageMode = context.getSharedPreferences("MyMoviesPrefs", Context.MODE_PRIVATE).getInt("ShowCoverImagesMethod", 1);
		this.items = items;
		this.imageCache = new ImageLoader(context);
		// Registers the adapter so the loader reports finished images to onBitmapLoaded.
		this.imageCache.setListener(this);
	}

	/**
	 * Swaps the size suffix in a cover URL to match coverImageMode, replacing only the last
	 * occurrence. In mode 1, "a_small.jpg" becomes "a_medium.jpg" (6 is the length of "_small");
	 * mode 0 does the reverse, with 7 for "_medium". Other modes, or a URL without the suffix,
	 * return the URL unchanged.
	 */
	private String resizeCoverUrl(String url) {
		if (coverImageMode == 1) { // medium
			final int p = url.lastIndexOf("_small");
			if (p != -1) {
				url = url.substring(0, p) + "_medium" + url.substring(p + 6);
			}
		} else if (coverImageMode == 0) { // small
			final int p = url.lastIndexOf("_medium");
			if (p != -1) {
				url = url.substring(0, p) + "_small" + url.substring(p + 7);
			}
		}
		return url;
	}

	/**
	 * False because section header rows are disabled; see isEnabled.
	 */
	@Override
	public boolean areAllItemsEnabled() { return false; }

	public void releaseCache() {
		if (this.imageCache != null) this.imageCache.clearCache();
	}

	@Override
	public void onBitmapsLoadStarted(ImageLoader imageLoader, Set keys) {
	}

	@Override
	public void onBitmapLoaded(ImageLoader imageLoader, Bitmap bitmap, Set keys) {
		// Only on-screen rows are checked: the child index i - iMin maps the adapter position to
		// the ListView child, and rows whose tag is not a MovieHolder (headers) are skipped.
		int iMin = this.listView.getFirstVisiblePosition();
		int iMax = this.listView.getLastVisiblePosition();
		for(int i = iMin; i <= iMax; i++) {
			View rowView2 = this.listView.getChildAt(i-iMin);
			if (rowView2 != null) {
				if (rowView2.getTag() instanceof MovieHolder) {
					MovieHolder holder = (MovieHolder)rowView2.getTag();
					// The keys are the positions passed to loadImage, so a recycled row now bound
					// to another position does not match and keeps its own image.
					if (keys.contains(holder.position)) {
						Drawable d = new BitmapDrawable(this.context.getResources(), bitmap);
						holder.poster.setImageDrawable(d);
					}
				}
			}
		}
	}

	@Override
	public void onBitmapLoadFailed(ImageLoader imageLoader, int c, Set keys) {
	}

	@Override
	public int getCount() {
		// Counts one row per section plus one per item; for example, sections with 2 and 1 items
		// give 2 + 3 = 5.
		if (this.items == null) return 0;
		int rc = this.items.size();
		for (Object item : this.items) {
			if (Section.itemsOf((Section)item) != null) rc += Section.itemsOf((Section)item).size();
		}
		return rc;
	}

	@Override
	public Object getItem(int position) {
		if (this.items == null) return null;
		// Walks the sections, spending one position on each header and then sectionSize positions
		// on its items. With A (2 items) and B (1 item), position 2 returns A's item 1. Position 3
		// spends 1 + 2 on A, reaches 0 at B and returns B. Positions past the end return null.
		int remain = position;
		for (Object secObj : this.items) {
			Section section = (Section)secObj;
			if (remain == 0) return section;
			remain--;
			int sectionSize = Section.itemsOf(section) != null ? Section.itemsOf(section).size() : 0;
			if (remain >= 0 && remain < sectionSize) return Section.itemsOf(section).get(remain);
			remain -= sectionSize;
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Ids equal positions and shift whenever sections change, which matches hasStableIds
		// returning false.
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Returns 0 for a header and 1 for anything else, including the null returned past the
		// end; this matches getViewTypeCount's 2.
		return getItem(position) instanceof Section ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Object item = getItem(position);
		if (item instanceof Section) {
			View rowView;
			TitleHolder holder;
			// A non-null convertView is taken to be a header row from earlier, so its tag is cast
			// to TitleHolder.
			if (convertView == null) {
				rowView = this.inflater.inflate(LayoutIds.sectionHeader, null);
				holder = new TitleHolder();
				holder.titleView = rowView.findViewById(ViewIds.sectionTitle);
				rowView.setTag(holder);
			} else {
				rowView = convertView;
				holder = (TitleHolder)rowView.getTag();
			}
			Section section = (Section)item;
			holder.titleView.setText(section.getTitle());
			return rowView;
		} else {
			if (item instanceof JSONObject) {
				View rowView;
				MovieHolder holder;
				if (convertView == null) {
					rowView = this.inflater.inflate(LayoutIds.movieRow, null);
					holder = new MovieHolder();
					holder.poster = rowView.findViewById(ViewIds.movieCover);
					holder.row = rowView.findViewById(ViewIds.movieRowBackground);
					holder.titleView = rowView.findViewById(ViewIds.movieTitle);
					holder.flagIcon = rowView.findViewById(ViewIds.movieFlag);
					holder.priceText = rowView.findViewById(ViewIds.moviePrice);
					holder.priceRangeText = rowView.findViewById(ViewIds.moviePriceRange);
					holder.collectionIcon = rowView.findViewById(ViewIds.movieInCollection);
					holder.collectionIcon.setOnClickListener(this.inCollectionListener);
					holder.releaseLabel = rowView.findViewById(ViewIds.movieRelease);
					holder.releaseLabel.setOnClickListener(this.tagClickListener);
					// In mode -1 the poster is hidden and given zero width only at inflation;
					// reused rows keep that state.
					if (this.coverImageMode == -1) {
						holder.poster.setVisibility(View.INVISIBLE);
						holder.poster.getLayoutParams().width = 0;
					}
					rowView.setTag(holder);
				} else {
					rowView = convertView;
					holder = (MovieHolder)rowView.getTag();
				}
				// Recorded so onBitmapLoaded can match an arriving image to this row after
				// recycling.
				holder.position = position;
				JSONObject movieInfo = (JSONObject)item;
				// Flags are JSON ints: any positive pricematch or percentmatch counts, but
				// inactive must be exactly 1. They drive the bold price and the row background
				// below.
				final boolean priceMatched = movieInfo.optInt("pricematch", 0) > 0;
				boolean inactiveMatched = movieInfo.optInt("inactive", 0) == 1;
				boolean percentageChanged = movieInfo.optInt("percentmatch", 0) > 0;
				holder.titleView.setText(movieInfo.optString("title"));
				final String currency = movieInfo.optString("currency", "$");
				// Prices are integers in hundredths of the currency unit.
				final float price = (float)movieInfo.optInt("price", 0);
				final float coupon = (float)movieInfo.optInt("coupon", 0);
				// Whole amounts drop the decimals: 1999 gives "$19.99", 2000 gives "$20", and 0 or
				// a missing price gives "n/a". The coupon follows the same rule and is omitted
				// when zero.
				String priceStr = (price > 0)
					? ((int)price % 100 > 0
						? String.format("%s%.02f", currency, price / 100.0f)
						: String.format("%s%d", currency, (int)(price / 100.0f)))
					: "n/a";
				String couponStr = (coupon > 0)
					? ((int)coupon % 100 > 0
						? String.format(" (with %s%.02f coupon)", currency, coupon / 100.0f)
						: String.format(" (with %s%d coupon)", currency, (int)(coupon / 100.0f)))
					: "";
				holder.priceText.setText(String.format("%s %s", priceStr, couponStr));
				holder.priceText.setTypeface(null, priceMatched ? Typeface.BOLD : Typeface.NORMAL);
				final float myPrice = (float)movieInfo.optInt("myprice", 0);
				final float histPrice = (float)movieInfo.optInt("pricerange", 0);
				final String myPriceStr =
					myPrice > 0 ?
					((int)myPrice % 100 > 0 ? String.format("%s%.02f", currency, myPrice / 100.0f) : String.format("%s%d", currency, (int)(myPrice / 100.0f)))
					:
					"";
				// The historical price is formatted even when zero, as "$0". It is shown only
				// after a positive myprice, as in "$15 + $12.50"; otherwise the range text is
				// "n/a".
				final String histPriceStr =
					(int)histPrice % 100 > 0 ? String.format("%s%.02f", currency, histPrice / 100.0f) : String.format("%s%d", currency, (int)(histPrice / 100.0f));
				if (!myPriceStr.isEmpty()) {
					holder.priceRangeText.setText(String.format("%s + %s", myPriceStr, histPriceStr));
				} else {
					holder.priceRangeText.setText("n/a");
				}
				final String countryTag = movieInfo.optString("countrycode");
				if (!countryTag.isEmpty()) {
					// The flag is a drawable looked up by name, for example country code "US"
					// gives flag_us; getIdentifier returns 0 when no such drawable exists.
					final String imageName = "flag_" + countryTag.toLowerCase();
					final Resources res = this.context.getResources();
					final String packageName = "com.cyridor.android.mymovies";
					final int resId = res.getIdentifier(imageName, "drawable", packageName);
					holder.flagIcon.setImageResource(resId);
				} else {
					holder.flagIcon.setImageDrawable(null);
				}
				final String coverUrl = this.resizeCoverUrl(movieInfo.optString("coverurl0"));
				if (coverImageMode != -1) {
					// The request carries the row position so onBitmapLoaded can target the row.
					// An already cached image is shown at once; otherwise the poster is cleared so
					// a reused row does not keep the previous movie's cover.
					this.imageCache.loadImage(coverUrl, position);
					Bitmap bitmap = this.imageCache.getCachedBitmap(coverUrl);
					if (bitmap != null) {
						Drawable d = new BitmapDrawable(this.context.getResources(), bitmap);
						holder.poster.setImageDrawable(d);
					} else {
						holder.poster.setImageBitmap(null);
					}
				}
				if (movieInfo.optInt("incoll", 0) == 1) {
					holder.collectionIcon.setVisibility(View.VISIBLE);
				} else {
					holder.collectionIcon.setVisibility(View.INVISIBLE);
				}
				// Inactive wins over the match highlight, and the last branch clears any
				// background left on a reused row.
				if (inactiveMatched) {
					holder.row.setBackgroundColor(Color.LTGRAY);
				} else {
					if (priceMatched || percentageChanged) {
						holder.row.setBackgroundColor(0xFFBBF2B5);
					} else {
						holder.row.setBackground(null);
					}
				}
				// release date
				final long releaseTimestamp = movieInfo.optLong("releasetimestamp");
				if (releaseTimestamp > 0) {
					// The timestamp is in seconds, so the current time in milliseconds is divided
					// by 1000. Hours are rounded, so 90 minutes gives 2.
					final long secondsUntil = releaseTimestamp - ((new Date()).getTime() / 1000);
					int hoursUntil = (int)Math.round((double)secondsUntil / 3600.0);
					if (hoursUntil > 0) {
						holder.releaseLabel.setVisibility(View.VISIBLE);
						if (hoursUntil < 24) { // less than a day
							holder.releaseLabel.setText("1d");
							holder.releaseLabel.setTag("Release in 1 day");
						} else if (hoursUntil < (24 * 6)) { // less than 6 days
							// From 24 to 143 hours, days round up: 24 gives "1d", 50 gives "3d",
							// 143 gives "6d".
							final int days = (int)Math.ceil((double)hoursUntil / 24.0);
							holder.releaseLabel.setText(String.format("%dd", days));
							holder.releaseLabel.setTag(String.format("Release in %d days", days));
						} else if (hoursUntil < (24 * 10.5)) { // less than 10.5 days
							holder.releaseLabel.setText("1w");
							holder.releaseLabel.setTag("Release in 1 week");
						} else if (hoursUntil < 753.5999999999999) { // less than about 4.5 weeks
							// From 252 to 753 hours, weeks round to nearest: 400 hours is 2.38
							// weeks, so "2w"; 753 hours is 4.48 weeks, so "4w".
							final int weeks = (int)Math.round((double)hoursUntil / 24.0 / 7.0);
							holder.releaseLabel.setText(String.format("%dw", weeks));
							holder.releaseLabel.setTag(String.format("Release in %d weeks", weeks));
						} else if (hoursUntil < 1096.8000000000002) { // less than about 1.5 months
							holder.releaseLabel.setText("1m");
							holder.releaseLabel.setTag("Release in 1 month");
						} else {
							// Months are 30.4167 days, rounded: 2000 hours is 83.3 days, about
							// 2.74 months, so "3m".
							final int months = (int)Math.round((double)hoursUntil / 24.0 / 30.4167);
							holder.releaseLabel.setText(String.format("%dm", months));
							holder.releaseLabel.setTag(String.format("Release in %d months", months));
						}
					} else {
						// released within the last week
						hoursUntil = hoursUntil + 7 * 24;
						// A past release is shifted by one week: released 100 hours ago gives -100
						// + 168 = 68, so "New"; 200 hours ago gives -32, so the label is hidden. A
						// rounded 0 also lands here and shows "New".
						if (hoursUntil > 0) {
							holder.releaseLabel.setVisibility(View.VISIBLE);
							holder.releaseLabel.setText("New");
							holder.releaseLabel.setTag("New release");
						} else {
							holder.releaseLabel.setVisibility(View.INVISIBLE);
							holder.releaseLabel.setTag(null);
						}
					}
				} else {
					// A missing or non-positive timestamp hides the label and clears the tag that
					// the click listener reads.
					holder.releaseLabel.setVisibility(View.INVISIBLE);
					holder.releaseLabel.setTag(null);
				}
				return rowView;
			} else {
				return convertView;
			}
		}
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	/**
	 * Must be set before the loader delivers any image, since onBitmapLoaded reads listView
	 * without a null check.
	 */
	public void setListView(ListView listView) {
		this.listView = listView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isEmpty() {
		return getCount() == 0;
	}

	@Override
	public boolean isEnabled(int position) {
		// Headers (type 0) are disabled; every other position is enabled.
		return getItemViewType(position) == 1;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) { }

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) { }
}
