/*
 * Binds MovieItem rows (title, subtitle, country flag, collection note and cover) and loads covers
 * through an ImageLoader that reports back to this adapter. The cover mode read from preferences
 * hides covers (-1) or requests small (0) or medium (1) ones, both for the row layout and for the
 * requested key. getView shows a cached cover at once and asks the loader for it; onBitmapLoaded
 * then paints rows on screen or, while the list scrolls, queues the bitmap until
 * CoverScrollListener sees the list come to rest. setListView must be called before covers arrive,
 * since onBitmapLoaded reads mListView.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.Vector;

public class MovieListAdapter3 extends ArrayAdapter implements ImageLoader.ImageLoaderListener {

    /**
     * Set only through setListView; onBitmapLoaded reads its visible range and child views.
     */
    public ListView mListView;
    // True while the list scrolls; loaded covers are queued until it stops
    public boolean mDeferLoading;
    public final Context mContext;
    public final LayoutInflater mInflater;
    public final DisplayMetrics mDisplayMetrics;
    /**
     * -1 hides covers, 0 asks for small covers and 1 for medium ones; read once in the constructor
     * with 1 as the default, so a later preference change needs a new adapter.
     */
    public int mCoverImageMode;
    /**
     * The same list handed to the ArrayAdapter superclass; getView reads rows from it by position.
     */
    public final ArrayList mItems;
    public final ImageLoader mImageLoader;
    /**
     * Filled only by onBitmapLoaded while mDeferLoading is set and emptied on each return to idle.
     */
    public final List<PendingCover> mPendingBitmaps;

    /**
     * Toggles mDeferLoading on scroll state changes; setListView attaches it only when covers are
     * shown.
     */
    class CoverScrollListener implements AbsListView.OnScrollListener {
        CoverScrollListener() {
        }

        @Override // android.widget.AbsListView.OnScrollListener
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // 0 is SCROLL_STATE_IDLE; any other state, touch scroll or fling, turns deferral back
            // on below.
            if (scrollState == 0) {
                MovieListAdapter3.this.mDeferLoading = false;
                int first = view.getFirstVisiblePosition();
                int last = view.getLastVisiblePosition();
                for (PendingCover pc : MovieListAdapter3.this.mPendingBitmaps) {
                    int index = pc.position;
                    Bitmap bm = pc.bitmap;
                    if (index >= first && index <= last) {
                        // Child views exist only for visible rows, so a position maps to a child
                        // by subtracting the first visible one: with rows 10 to 15 on screen,
                        // position 12 is child 2.
                        View v = view.getChildAt(index - view.getFirstVisiblePosition());
                        if (v != null) {
                            ViewHolder holder = (ViewHolder) v.getTag();
                            Drawable drawable = new BitmapDrawable(MovieListAdapter3.this.mContext.getResources(), bm);
                            holder.coverView.setImageDrawable(drawable);
                        }
                    }
                }
                // Pending covers outside the final visible range are dropped here, not kept for
                // later.
                MovieListAdapter3.this.mPendingBitmaps.clear();
                return;
            }
            MovieListAdapter3.this.mDeferLoading = true;
        }

        @Override // android.widget.AbsListView.OnScrollListener
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    }

    public static class PendingCover {
        public Bitmap bitmap;
        public int position;

        public PendingCover(int pos, Bitmap bit) {
            this.position = pos;
            this.bitmap = bit;
        }
    }

    /**
     * Views of one row, looked up once and stored as the row's tag so recycled rows skip
     * findViewById.
     */
    public static class ViewHolder {
        public TextView collectionView;
        public ImageView coverView;
        public ImageView flagView;
        public TextView subtitleView;
        public TextView titleView;
    }

    public MovieListAdapter3(Context context, ArrayList<MovieItem> data) {
        super(context, 0, data);
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mDisplayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(this.mDisplayMetrics);
        SharedPreferences prefs = this.mContext.getSharedPreferences("MyMoviesPrefs", Context.MODE_PRIVATE);
        this.mCoverImageMode = prefs.getInt("ShowCoverImagesMethod", 1);
        this.mItems = data;
        this.mImageLoader = new ImageLoader(this.mContext);
        // Registering this adapter is what lets the loader deliver covers to onBitmapLoaded.
        this.mImageLoader.setListener(this);
        this.mPendingBitmaps = new Vector<>();
    }

    // Rewrites the cover key to the size chosen in the preferences
    private String switchCoverSize(String key) {
        int idx;
        if (this.mCoverImageMode == 1) {
            idx = key.lastIndexOf("_small");
            if (idx != -1) {
                // 6 is the length of "_small", so in mode 1 "abc_small.jpg" becomes
                // "abc_medium.jpg"; only the last occurrence is replaced.
                String result = key.substring(0, idx) + "_medium" + key.substring(idx + 6);
                return result;
            }
        } else if (this.mCoverImageMode == 0 && (idx = key.lastIndexOf("_medium")) != -1) {
            // 7 is the length of "_medium", so in mode 0 "abc_medium.jpg" becomes "abc_small.jpg".
            String result = key.substring(0, idx) + "_small" + key.substring(idx + 7);
            return result;
        }
        // Keys without the matching suffix, and every mode other than 0 or 1, pass through
        // unchanged.
        return key;
    }

    @Override // unnamed.ImageLoader.ImageLoaderListener
    public void onBitmapsLoadStarted(ImageLoader sender, Set positions) {
    }

    @Override // unnamed.ImageLoader.ImageLoaderListener
    public void onBitmapLoadFailed(ImageLoader sender, int cnt, Set positions) {
    }

    @Override // unnamed.ImageLoader.ImageLoaderListener
    public void onBitmapLoaded(ImageLoader sender, Bitmap bitmap, Set positions) {
        int firstPos = this.mListView.getFirstVisiblePosition();
        int lastPos = this.mListView.getLastVisiblePosition();
        // The set holds each position waiting on this bitmap; each one is queued or painted on its
        // own, so one bitmap can fill several rows.
        for (Integer position : (Set<Integer>) positions) {
            int pos = position.intValue();
            if (this.mDeferLoading) {
                this.mPendingBitmaps.add(new PendingCover(pos, bitmap));
            } else if (pos >= firstPos && pos <= lastPos) {
                View v = this.mListView.getChildAt(pos - this.mListView.getFirstVisiblePosition());
                if (v != null) {
                    ViewHolder holder = (ViewHolder) v.getTag();
                    Drawable drawable = new BitmapDrawable(this.mContext.getResources(), bitmap);
                    holder.coverView.setImageDrawable(drawable);
                }
            }
        }
    }

    @Override // android.widget.ArrayAdapter, android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = this.mInflater.inflate(LayoutIds.movie_list_item, (ViewGroup) null);
            holder = new ViewHolder();
            holder.titleView = (TextView) convertView.findViewById(ViewIds.movie_title);
            holder.subtitleView = (TextView) convertView.findViewById(ViewIds.movie_subtitle);
            holder.flagView = (ImageView) convertView.findViewById(ViewIds.movie_flag);
            holder.coverView = (ImageView) convertView.findViewById(ViewIds.movie_cover);
            holder.collectionView = (TextView) convertView.findViewById(ViewIds.movie_collection);
            // Hiding happens only when a row is first inflated and recycled rows keep it, which
            // holds because the mode does not change after construction.
            if (this.mCoverImageMode == -1) {
                holder.coverView.setVisibility(View.INVISIBLE);
                holder.coverView.getLayoutParams().width = 0;
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MovieItem m = (MovieItem) this.mItems.get(position);
        holder.titleView.setText(m.getTitle());
        ArrayList<String> titleParts = new ArrayList<>();
        String originalTitle = m.getOriginalTitle();
        if (originalTitle != null && !originalTitle.isEmpty()) {
            titleParts.add(originalTitle);
        }
        String year = m.getYear();
        if (year != null && !year.isEmpty()) {
            titleParts.add(year);
        }
        // An original title "X" and year "1999" give "X / 1999"; with only one of them there is no
        // separator, and with neither the subtitle is empty.
        holder.subtitleView.setText(TextUtils.join(" / ", titleParts));
        String flag = m.getCountryCode();
        // A country code "FR" selects the drawable flag_fr; getIdentifier returns 0 when no such
        // drawable exists.
        if (!flag.isEmpty()) {
            String flagId = "flag_" + flag.toLowerCase();
            int resourceId = this.mContext.getResources().getIdentifier(flagId, "drawable", "com.cyridor.android.mymovies");
            holder.flagView.setImageResource(resourceId);
        } else {
            holder.flagView.setImageDrawable(null);
        }
        String collectionName = m.getCollectionName();
        // Text is always set, even to empty, so a recycled row drops the previous item's
        // collection note.
        if (collectionName != null && !collectionName.equalsIgnoreCase("")) {
            String collectionText = String.format("In your '%s' collection", collectionName);
            holder.collectionView.setText(collectionText);
        } else {
            holder.collectionView.setText("");
        }
        String key = m.getCoverUrl();
        String key2 = switchCoverSize(key);
        // The key is rewritten even when covers are hidden but is only used when they are shown.
        if (this.mCoverImageMode != -1) {
            // The load is requested before the cache check; a bitmap that arrives later is
            // delivered for this position through onBitmapLoaded.
            this.mImageLoader.loadImage(key2, position);
            Bitmap bm = this.mImageLoader.getCachedBitmap(key2);
            if (bm != null) {
                Drawable d = new BitmapDrawable(this.mContext.getResources(), bm);
                holder.coverView.setImageDrawable(d);
            } else {
                // Clearing keeps a recycled row from showing the cover of the item it showed
                // before.
                holder.coverView.setImageBitmap(null);
            }
        }
        return convertView;
    }

    public void stopLoading() {
        if (this.mImageLoader != null) {
            // Only the loader's cache is cleared; the scroll listener and pending covers are left
            // as they are.
            this.mImageLoader.clearCache();
        }
    }

    public void setListView(ListView lv) {
        // Detach from the old list so its scrolling no longer toggles mDeferLoading.
        if (this.mListView != null) {
            this.mListView.setOnScrollListener(null);
        }
        this.mListView = lv;
        // With covers hidden or a null list no listener is attached, and mDeferLoading keeps
        // whatever value it had.
        if (lv != null && this.mCoverImageMode != -1) {
            this.mListView.setOnScrollListener(new CoverScrollListener());
        }
    }
}
