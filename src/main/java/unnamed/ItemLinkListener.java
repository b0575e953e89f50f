/*
 * Implements ResultAdapter's create, holder and bind callbacks for list rows. String items become
 * headers and CollectableItem items become entries; an entry gets its title, subtitle,
 * description, rating stars, country flag, new marker and cover from the item. Preferences read
 * once in the constructor decide whether covers show, at which size, and whether the new marker
 * can appear. Covers go through one ImageLoader. A scroll listener sets deferLoads, so during
 * scrolling loadCover only reads the cache and onBitmapLoaded queues bitmaps in pendingCovers.
 * When the list goes idle, the queue is applied to visible rows and their covers are requested
 * again.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import unnamed.ImageLoader.ImageLoaderListener;
import unnamed.ResultAdapter.ViewFactory;
import unnamed.ResultAdapter.ViewHolder;

/**
 * Builds and binds list rows: String items become headers, CollectableItem items become
 * entries. It also receives cover bitmaps from its ImageLoader. While the list is scrolling, cover
 * requests are held back and arriving covers are queued.
 */
public class ItemLinkListener implements ViewFactory, ImageLoaderListener {
    /**
     * When false, buildMovieHolder hides the new marker and fillMovieViews never makes it visible
     * again.
     */
    public final boolean showNewFlag;
    /**
     * Cover setting, default 1: -1 hides covers and skips all loading, 1 rewrites "_small" URLs to
     * "_medium", and 0 rewrites "_medium" to "_small".
     */
    public int coverMode;
    public final AbsListView listView;
    public final Context context;
    public final LayoutInflater inflater;
    /**
     * Filled in the constructor from the default display; its densityDpi sets the pixel width of
     * the rating stars.
     */
    public final DisplayMetrics displayMetrics;
    public final ImageLoader imageCache;
    // Covers that arrived while the list was scrolling, applied once it stops
    public final List pendingCovers;
    /**
     * True while the list is not idle. Only the scroll listener sets it; it stops loadCover from
     * requesting images and sends arriving bitmaps to pendingCovers.
     */
    public boolean deferLoads;

    public ItemLinkListener(Context context, AbsListView listView) {
        this.listView = listView;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(this.displayMetrics);
        SharedPreferences preferences = context.getSharedPreferences("MyMoviesPrefs", Context.MODE_PRIVATE);
        this.coverMode = preferences.getInt("ShowCoverImagesMethod", 1);
        this.showNewFlag = preferences.getBoolean("ShowNewFlagInListView", true);
        this.imageCache = new ImageLoader(context);
        // Registering this object routes every loaded bitmap, with its position set, to
        // onBitmapLoaded.
        this.imageCache.setListener(this);
        this.pendingCovers = new Vector();
        // Called last because setupScrollListener reads coverMode, which must already hold the
        // stored setting.
        setupScrollListener(listView);
    }

    // Swaps the size suffix of a cover URL to the one matching the cover mode
    private String switchCoverSize(String url) {
        if (url == null) return null;
        // lastIndexOf replaces only the final occurrence: "x_small_small.jpg" in mode 1 becomes
        // "x_small_medium.jpg". URLs without the suffix pass through unchanged, as do URLs in any
        // other mode.
        if (this.coverMode == 1) {
            int smallIndex = url.lastIndexOf("_small");
            if (smallIndex != -1) {
                return url.substring(0, smallIndex) + "_medium" + url.substring(smallIndex + "_small".length());
            }
        } else if (this.coverMode == 0) {
            int mediumIndex = url.lastIndexOf("_medium");
            if (mediumIndex != -1) {
                return url.substring(0, mediumIndex) + "_small" + url.substring(mediumIndex + "_medium".length());
            }
        }
        return url;
    }

    @Override
    public View createHeaderView(ResultAdapter adapter, int position, Context context, ViewGroup parent, Object item) {
        return inflateStringView(adapter, position, context, parent, (String) item);
    }

    @Override
    public View createChildView(ResultAdapter adapter, int position, Context context, ViewGroup parent, Object item) {
        return inflateMovieView(adapter, position, context, parent, (CollectableItem) item);
    }

    public View inflateStringView(ResultAdapter adapter, int position, Context context, ViewGroup parent, String item) {
        // Inflated with a null parent, so the inflater does not apply the layout parameters of the
        // layout's root.
        return inflater.inflate(LayoutIds.list_header, null);
    }

    public View inflateMovieView(ResultAdapter adapter, int position, Context context, ViewGroup parent, CollectableItem item) {
        return inflater.inflate(LayoutIds.list_item, null);
    }

    @Override
    public ViewHolder createHeaderHolder(ResultAdapter adapter, int position, View view, Object item) {
        return buildStringHolder(adapter, position, view, (String) item);
    }

    @Override
    public ViewHolder createChildHolder(ResultAdapter adapter, int position, View view, Object item) {
        return buildMovieHolder(adapter, position, view, (CollectableItem) item);
    }

    public ViewHolder buildStringHolder(ResultAdapter adapter, int position, View view, String item) {
        ViewHolder holder = new ViewHolder();
        holder.putView("title", (TextView) view.findViewById(ViewIds.header_title));
        return holder;
    }

    public ViewHolder buildMovieHolder(ResultAdapter adapter, int position, View view, CollectableItem item) {
        ViewHolder holder = new ViewHolder();
        // The row itself is stored under "layout" so that binding can change its background.
        holder.putView("layout", view);
        holder.putView("title", (TextView) view.findViewById(ViewIds.item_title));
        holder.putView("subtitle", (TextView) view.findViewById(ViewIds.item_subtitle));
        holder.putView("description", (TextView) view.findViewById(ViewIds.item_description));
        holder.putView("ratingscore", (TextView) view.findViewById(ViewIds.item_ratingscore));
        holder.putView("flag", (ImageView) view.findViewById(ViewIds.item_flag));
        // Kept in a local so the show-new setting can hide it below; every later use checks for
        // null in case findViewById finds nothing.
        View newFlag = (TextView) view.findViewById(ViewIds.item_new);
        holder.putView("new", newFlag);
        holder.putView("stars", (ImageView) view.findViewById(ViewIds.item_stars));
        holder.putView("starsback", (ImageView) view.findViewById(ViewIds.item_starsback));
        ImageView cover = (ImageView) view.findViewById(ViewIds.item_cover);
        holder.putView("cover", cover);

        // With covers off, the image is hidden and given width 0 so it takes no room in the row;
        // loadCover also skips loading in this mode.
        if (this.coverMode == -1 && cover != null) {
            cover.setVisibility(View.INVISIBLE);
            cover.getLayoutParams().width = 0;
        }
        if (!this.showNewFlag && newFlag != null) {
            newFlag.setVisibility(View.INVISIBLE);
        }
        return holder;
    }

    @Override
    public void bindHeaderView(ResultAdapter adapter, int position, ViewHolder holder, Object item) {
        fillStringViews(adapter, position, holder, (String) item);
    }

    @Override
    public void bindChildView(ResultAdapter adapter, int position, ViewHolder holder, Object item) {
        fillMovieViews(adapter, position, holder, (CollectableItem) item);
    }

    public void fillStringViews(ResultAdapter adapter, int position, ViewHolder holder, String item) {
        TextView title = holder.getTextView("title");
        if (title != null && item != null) {
            title.setText(item);
        }
    }

    public void fillMovieViews(ResultAdapter adapter, int position, ViewHolder holder, CollectableItem item) {
        String subtitleText;
        int packed;
        int hasRating;
        int hasType = 0;
        float userRating;
        String ratingText;
        int seenInTheater;
        float percent;
        // Only these four types show a rating. A comic (Type39Item) gets a description line but no
        // stars or score.
        if (item instanceof MovieInfo2 || (item instanceof JsonItem) || (item instanceof Type20Item) || (item instanceof LimitedJsonRule)) {
            hasRating = 1;
        } else {
            hasRating = 0;
        }
        // A positive collection type id is required before the new marker can show.
        if (item.getCtId() > 0) {
            hasType = 1;
        }
        if (item.getStatus() != null && item.getStatus() > 1) {
            packed = 1;
        } else {
            packed = 0;
        }

        int flagVisibility;
        String countryCode;
        String lowerCode;
        int drawableId;
        // A non-null article other than "none" (any case) is prefixed. For example, article "The"
        // and title "Matrix" give "The Matrix".
        String _title = item.getTitle();
        String _the = item.getThe();
        if (_the != null && !_the.equalsIgnoreCase("none")) {
            _title = _the + " " + _title;
        }
        TextView titleView = holder.getTextView("title");
        if (titleView != null) {
            titleView.setText(_title);
        }
        String _url = item.getUrl();
        String _edition = item.getEdition();
        ArrayList subtitleParts = new ArrayList();
        // Null or empty parts are dropped, so the join never leaves a loose separator. Url "A"
        // with edition "B" gives "A / B"; with neither, the result is an empty string.
        if (_url != null && !_url.isEmpty()) {
            subtitleParts.add(_url);
        }
        if (_edition != null && !_edition.isEmpty()) {
            subtitleParts.add(_edition);
        }
        subtitleText = TextUtils.join(" / ", subtitleParts);
        TextView subtitleView = holder.getTextView("subtitle");
        if (subtitleView != null) {
            // Visibility and single-line mode are reset on every bind. A recycled row may have
            // been hidden, or set to three lines, by the no-rating branch at the end.
            subtitleView.setVisibility(View.VISIBLE);
            subtitleView.setSingleLine(true);
            subtitleView.setMaxLines(1);
            subtitleView.setText(subtitleText);
        }

        ArrayList descParts = new ArrayList();
        if (item instanceof MovieInfo2) {
            MovieInfo2 movie = (MovieInfo2) item;
            if (movie.getBundle() != null && packed == 0) {
                movie.getBundle().booleanValue();
            }
            String _studio = movie.getStudio();
            if (_studio != null && !_studio.isEmpty()) {
                descParts.add(_studio);
            }
            Integer _year = movie.getReleaseYear();
            Integer _month = movie.getReleaseMonth();
            // Year and month are joined without padding, so 2004 and 3 give "2004-3"; a month
            // without a year adds nothing.
            if (_year != null && _year > 0 && _month != null && _month > 0) {
                descParts.add(String.format("%d-%d", new Object[]{_year, _month}));
            } else if (_year != null && _year > 0) {
                descParts.add(String.format("%d", new Object[]{_year}));
            }
            Integer _runtime = movie.getRuntime();
            if (_runtime != null && _runtime > 0) {
                descParts.add(String.format("%d min", new Object[]{_runtime}));
            }
        } else if (item instanceof JsonItem) {
            JsonItem jsonItem = (JsonItem) item;
            String _studio2 = jsonItem.getPublisher();
            if (_studio2 != null && !_studio2.isEmpty()) {
                descParts.add(_studio2);
            }
            Integer _year2 = jsonItem.getYear();
            if (_year2 != null && _year2 > 0) {
                descParts.add(String.format("%d", new Object[]{_year2}));
            }
        } else if (item instanceof Type39Item) {
            Type39Item comicItem = (Type39Item) item;
            String _studio3 = comicItem.getPublisher();
            if (_studio3 != null && !_studio3.isEmpty()) {
                descParts.add(_studio3);
            }
            Integer _year3 = comicItem.getYear();
            if (_year3 != null && _year3 > 0) {
                descParts.add(String.format("%d", new Object[]{_year3}));
            }
        } else if (item instanceof Type20Item) {
            Type20Item tvShow = (Type20Item) item;
            // For this type the month getter supplies the second number of a range, so 1999 and
            // 2003 give "1999-2003". Runtime, studio and genre follow in that order.
            Integer _startYear = tvShow.getReleaseYear();
            Integer _endYear = tvShow.getReleaseMonth();
            if (_startYear != null && _startYear > 0 && _endYear != null && _endYear > 0) {
                descParts.add(String.format("%d-%d", new Object[]{_startYear, _endYear}));
            } else if (_startYear != null && _startYear > 0) {
                descParts.add(String.format("%d", new Object[]{_startYear}));
            }
            Integer _runtime2 = tvShow.getRuntime();
            if (_runtime2 != null && _runtime2 > 0) {
                descParts.add(String.format("%d min", new Object[]{_runtime2}));
            }
            String _studio4 = tvShow.getStudio();
            if (_studio4 != null && !_studio4.isEmpty()) {
                descParts.add(_studio4);
            }
            String _genre = tvShow.getGenreIds();
            if (_genre != null && !_genre.isEmpty()) {
                descParts.add(_genre);
            }
        } else if (item instanceof ScanResultFragment.HeaderItem && ((ScanResultFragment.HeaderItem) item).getDescription() != null) {
            descParts.add(((ScanResultFragment.HeaderItem) item).getDescription());
        }
        String description2 = TextUtils.join(" / ", descParts);

        TextView descView = holder.getTextView("description");
        if (descView != null) {
            descView.setVisibility(View.VISIBLE);
            descView.setText(description2);
        }
        ImageView stars = holder.getImageView("stars");
        ImageView starsBack = holder.getImageView("starsback");
        TextView ratingScore = holder.getTextView("ratingscore");
        if (hasRating != 0) {
            // A missing rating counts as 0, which shows "-" and gives zero-width stars.
            if (item.getRating() != null) {
                userRating = item.getRating().floatValue();
            } else {
                userRating = 0.0f;
            }
            if (userRating > 0.0f) {
                // Formatted with the default locale. For example, 7.5 with a user rating of 8
                // reads "7.5/10 (8)"; some locales print a comma instead of the dot.
                ratingText = String.format("%.1f/10", new Object[]{Float.valueOf(userRating)});
            } else {
                ratingText = "-";
            }
            if (item.getUserRating() != null) {
                // The user's rating is truncated toward zero, so 2.7 appends " (2)"; 0 or less
                // appends nothing.
                seenInTheater = (int) item.getUserRating().floatValue();
            } else {
                seenInTheater = 0;
            }
            if (seenInTheater > 0) {
                ratingText = ratingText + String.format(" (%d)", new Object[]{Integer.valueOf(seenInTheater)});
            }
            if (ratingScore != null) {
                ratingScore.setVisibility(View.VISIBLE);
                ratingScore.setText(ratingText);
            }
            // The stars image scales against a full width of 92 dp in pixels. At 320 dpi a rating
            // of 7.5 gives 0.75 * 184 = 138 pixels.
            percent = userRating / 10.0f;
            if (stars != null) {
                stars.setVisibility(View.VISIBLE);
                stars.getLayoutParams().width = (int) (percent * (((float) this.displayMetrics.densityDpi) * 92.0f / 160.0f));
            }
            if (starsBack != null) {
                starsBack.setVisibility(View.VISIBLE);
            }
        } else {
            // Unrated items hide these views here; the end of the method then collapses them to
            // GONE.
            if (ratingScore != null) {
                ratingScore.setVisibility(View.INVISIBLE);
            }
            if (stars != null) {
                stars.setVisibility(View.INVISIBLE);
            }
            if (starsBack != null) {
                starsBack.setVisibility(View.INVISIBLE);
            }
        }

        ImageView flag = holder.getImageView("flag");
        if (flag != null) {
            countryCode = item.getCountryCode();
            if (countryCode == null || countryCode.isEmpty()) {
                flag.setVisibility(View.INVISIBLE);
            } else {
                flag.setVisibility(View.VISIBLE);
                // The lower-cased code names the drawable, so "US" looks up "flag_us".
                lowerCode = countryCode.toLowerCase();
                drawableId = this.context.getResources().getIdentifier("flag_" + lowerCode, "drawable", "com.cyridor.android.mymovies");
                flag.setImageResource(drawableId);
            }
        }

        // Only items other than theatrical movies (Type20Item) with a collection type whose watched
        // value is explicitly false count as new; a null value does not.
        View newFlag = holder.getTextView("new");
        // Starts hidden; the 0 assigned below equals View.VISIBLE.
        flagVisibility = View.INVISIBLE;
        if (!(item instanceof Type20Item) && hasType != 0) {
            Boolean watched = item.getWatched();
            if (watched != null && !watched.booleanValue()) {
                flagVisibility = 0;
            }
        }
        // When the setting is off, buildMovieHolder has already hidden the view and it is left
        // alone here.
        if (this.showNewFlag && newFlag != null) {
            newFlag.setVisibility(flagVisibility);
        }
        String _coverUrl = item.getCoverUrl();
        ImageView cover = holder.getImageView("cover");
        // With no cover URL the image becomes GONE and frees its space in the row.
        if (_coverUrl == null || _coverUrl.isEmpty()) {
            if (cover != null) {
                cover.setVisibility(View.GONE);
            }
        } else {
            // loadCover returns at once on a null view, so it is called before the null check on
            // cover.
            loadCover(cover, _coverUrl, position);
            if (cover != null) {
                cover.setVisibility(View.VISIBLE);
            }
        }

        View layout = holder.getView("layout");
        // Rows without a rating collapse the rating, stars and new marker to GONE. If the
        // description is also empty, the subtitle may wrap to three lines in the freed space.
        if (hasRating == 0) {
            if (ratingScore != null) {
                ratingScore.setVisibility(View.GONE);
            }
            if (stars != null) {
                stars.setVisibility(View.GONE);
            }
            if (starsBack != null) {
                starsBack.setVisibility(View.GONE);
            }
            if (newFlag != null) {
                newFlag.setVisibility(View.GONE);
            }
            if (subtitleText.isEmpty() && subtitleView != null) {
                subtitleView.setVisibility(View.GONE);
            }
            if (description2.isEmpty()) {
                if (descView != null) {
                    descView.setVisibility(View.GONE);
                }
                if (subtitleView != null) {
                    subtitleView.setSingleLine(false);
                    subtitleView.setMaxLines(3);
                }
            }
            if (layout != null) {
                // Background resource 0 removes the background, undoing the item background a
                // recycled rated row may carry.
                layout.setBackgroundResource(0);
                return;
            }
            return;
        }
        // Rated rows always get the item background, which restores it on a recycled row whose
        // background was cleared.
        if (layout != null) {
            layout.setBackgroundResource(DrawableIds.item_background);
        }
    }

    /**
     * Shows the cached bitmap for the size-adjusted URL, or clears the image. While scrolling it
     * only reads the cache, so rows passing by start no requests. Otherwise it asks the loader for
     * the image tagged with this position and then reads the cache; a bitmap not yet cached
     * arrives later through onBitmapLoaded.
     */
    public final void loadCover(ImageView imageView, String coverUrl, int position) {
        if (imageView == null) {
            return;
        }
        if (coverUrl == null || coverUrl.isEmpty() || this.coverMode == -1) {
            imageView.setImageBitmap(null);
            return;
        }
        String url = switchCoverSize(coverUrl);
        Bitmap bmp;
        if (this.deferLoads) {
            bmp = this.imageCache.getCachedBitmap(url);
        } else {
            this.imageCache.loadImage(url, position);
            bmp = this.imageCache.getCachedBitmap(url);
        }
        if (bmp != null) {
            imageView.setImageDrawable(new BitmapDrawable(this.context.getResources(), bmp));
        } else {
            // Clearing keeps a recycled row from showing the previous item's cover.
            imageView.setImageBitmap(null);
        }
    }

    @Override
    public void onBitmapsLoadStarted(ImageLoader loader, Set set) {
    }

    @Override
    public void onBitmapLoadFailed(ImageLoader loader, int percent, Set set) {
    }

    @Override
    public void onBitmapLoaded(ImageLoader loader, Bitmap bmp, Set set) {
        // The set holds the list positions passed to loadImage for this bitmap; non-Integer
        // entries are ignored.
        if (this.listView == null || bmp == null || set == null) {
            return;
        }
        // Positions are adapter positions; subtracting the first visible position gives the child
        // index. With the first visible at 10, position 12 selects child 2.
        int firstPos = this.listView.getFirstVisiblePosition();
        int lastPos = this.listView.getLastVisiblePosition();
        for (Object entry : set) {
            if (!(entry instanceof Integer)) {
                continue;
            }
            int position = ((Integer) entry).intValue();
            if (this.deferLoads) {
                // While scrolling, each bitmap is queued with its position and applied by the
                // scroll listener once the list is idle. Outside scrolling, positions off screen
                // are dropped; loadCover reads or requests them again when the row is bound.
                this.pendingCovers.add(new PendingCover(position, bmp));
            } else if (position >= firstPos && position <= lastPos) {
                View itemView = this.listView.getChildAt(position - this.listView.getFirstVisiblePosition());
                // Only rows tagged with a ViewHolder are updated.
                if (itemView != null && (itemView.getTag() instanceof ViewHolder)) {
                    ViewHolder holder = (ViewHolder) itemView.getTag();
                    BitmapDrawable bmpDrawable = new BitmapDrawable(this.context.getResources(), bmp);
                    ImageView imageView = holder.getImageView("cover");
                    if (imageView != null) {
                        imageView.setImageDrawable(bmpDrawable);
                    }
                }
            }
        }
    }

    /**
     * A bitmap and its adapter position, saved by onBitmapLoaded while the list is scrolling.
     */
    public static class PendingCover {
        public Bitmap bitmap;
        public int position;

        public PendingCover(int position, Bitmap bitmap) {
            this.position = position;
            this.bitmap = bitmap;
        }
    }

    /**
     * Removes any earlier listener first, so with covers off the list has no scroll listener and
     * deferLoads stays false.
     */
    public final void setupScrollListener(AbsListView listView) {
        if (listView != null) {
            listView.setOnScrollListener(null);
        }
        if (listView != null && this.coverMode != -1) {
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    int position;
                    String url;
                    String convertedUrl;
                    Bitmap cached;
                    ResultAdapter.ViewHolder holder;
                    ViewHolder holder2;
                    View v;
                    int i;
                    if (view != null) {
                        // Any state other than idle (0) sets deferLoads and returns; the work
                        // below runs only when scrolling stops.
                        if (scrollState != 0) {
                            ItemLinkListener.this.deferLoads = true;
                            return;
                        }
                        ItemLinkListener.this.deferLoads = false;
                        int firstPos = view.getFirstVisiblePosition();
                        int lastPos = view.getLastVisiblePosition();
                        // Queued covers are applied only to positions visible now; the clear below
                        // drops every entry, applied or not.
                        for (PendingCover item : (List<PendingCover>) ItemLinkListener.this.pendingCovers) {
                            position = item.position;
                            Bitmap bitmap = item.bitmap;
                            if (bitmap != null && position >= firstPos && position <= lastPos) {
                                View v2 = view.getChildAt(position - view.getFirstVisiblePosition());
                                if (v2 != null && (v2.getTag() instanceof ViewHolder)) {
                                    holder2 = (ViewHolder) v2.getTag();
                                    BitmapDrawable bmpDrawable = new BitmapDrawable(ItemLinkListener.this.context.getResources(), bitmap);
                                    ImageView imageView = holder2.getImageView("cover");
                                    if (imageView != null) {
                                        imageView.setImageDrawable(bmpDrawable);
                                    }
                                }
                            }
                        }
                        ItemLinkListener.this.pendingCovers.clear();
                        // Every visible adapter position is requested again, and its cover is set
                        // from the cache or cleared. Header rows and items without a cover URL are
                        // skipped.
                        i = firstPos;
                        while (i <= lastPos) {
                            Object item2 = view.getAdapter().getItem(i);
                            if (item2 instanceof CollectableItem) {
                                url = ((CollectableItem) item2).getCoverUrl();
                                if (url != null && !url.isEmpty()) {
                                    convertedUrl = ItemLinkListener.this.switchCoverSize(url);
                                    ItemLinkListener.this.imageCache.loadImage(convertedUrl, i);
                                    cached = ItemLinkListener.this.imageCache.getCachedBitmap(convertedUrl);
                                    // i - firstPos is the child index for adapter position i.
                                    v = view.getChildAt(i - firstPos);
                                    holder = null;
                                    if (v != null && (v.getTag() instanceof ViewHolder)) {
                                        holder = (ViewHolder) v.getTag();
                                    }
                                    if (cached != null) {
                                        BitmapDrawable bmpDrawable = new BitmapDrawable(ItemLinkListener.this.context.getResources(), cached);
                                        if (holder != null) {
                                            ImageView imageView = holder.getImageView("cover");
                                            if (imageView != null) {
                                                imageView.setImageDrawable(bmpDrawable);
                                            }
                                        }
                                    } else if (holder != null) {
                                        ImageView imageView = holder.getImageView("cover");
                                        if (imageView != null) {
                                            imageView.setImageBitmap(null);
                                        }
                                    }
                                }
                            }
                            i++;
                        }
                    }
                }

                @Override
                public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                }
            });
        }
    }
}
