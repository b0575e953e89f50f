/*
 * Base CursorAdapter for list rows that show a cover image, a fast-scroll index and text built
 * from cursor columns. Covers come from an ImageLoader that reports back to this adapter. While
 * the bound list scrolls (deferLoading), finished loads are queued in pendingBitmaps and loadCover
 * shows only cached bitmaps. When scrolling stops, the queued bitmaps are applied to rows that are
 * still visible, and then a cover is requested again for each visible row. Section lookups go to
 * an AlphabetIndexer that setColumnMap builds only for ascending title order. The static helpers
 * turn the current cursor row into display strings.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AlphabetIndexer;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

public abstract class CollectionListAdapter extends CursorAdapter
        implements SectionIndexer,
                   ItemAdapter,
                   ImageLoader.ImageLoaderListener {

    /**
     * Holds a row's child views and is stored as the row view's tag; the scroll and load callbacks
     * find a row's cover view through that tag and skip views tagged with anything else.
     */
    public static class ViewHolder {
        public TextView  extendedView;
        public TextView  detailsView;
        public ImageView flagView;
        public ImageView ratingBarView;
        public ImageView badgeView;
        public ImageView coverView;
        public TextView  ratingView;
        public ImageView iconView;
        public TextView  titleView;
        public TextView  subtitleView;
        public TextView  genreView;
        public TextView  yearView;
    }

    public Context context;
    public LayoutInflater inflater;
    public SectionIndexer sectionIndexer;
    public AbsListView listView;

    // Cover display preference:
    // 0 = Small
    // 1 = Medium (default)
    // -1 = Covers disabled
    public int coverMethod;
    /**
     * Filled from the default display in the constructor.
     */
    public DisplayMetrics displayMetrics;

    // A loaded cover that waits until scrolling stops before it is shown.
    public static class PendingBitmap {
        public int position;
        public Bitmap bitmap;
        public PendingBitmap(int pos, Bitmap bitmap) {
            this.position = pos;
            this.bitmap = bitmap;
        }
    };

    /**
     * Loader and cache of cover bitmaps; because this adapter is its listener, finished loads come
     * back through onBitmapLoaded together with the row positions that asked for them.
     */
    public final ImageLoader bitmapCache;
    /**
     * Holds PendingBitmap entries; it fills while deferLoading is true and is emptied when
     * scrolling goes idle.
     */
    public final List pendingBitmaps;
    public boolean paused;
    /**
     * True while the bound list is scrolling; only the scroll listener installed in bindListView
     * changes it.
     */
    public boolean deferLoading;
    /**
     * The sort order last passed to setColumnMap.
     */
    public SortOrder columnMap;

    public CollectionListAdapter( Context context, Cursor c, boolean autoRequery ) {
        super( context, c, autoRequery );
        this.context = context;
        inflater = LayoutInflater.from( context );
        sectionIndexer = null;

        displayMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(displayMetrics);

        /* Cover method: 0=small 1=medium -1=none */
        SharedPreferences prefs = context.getSharedPreferences( "MyMoviesPrefs", Context.MODE_PRIVATE );
        // A missing preference means 1, medium covers.
        coverMethod = prefs.getInt( "ShowCoverImagesMethod", 1 );
        paused = false;

        bitmapCache = new ImageLoader(context);
        bitmapCache.setListener(this);
        pendingBitmaps = new Vector();
    }

    /**
     * For method 1 the last "_small" becomes "_medium", and for method 0 the last "_medium"
     * becomes "_small"; -1, or a url without the marker, is returned as is. Example: "x_small.jpg"
     * with method 1 gives "x_medium.jpg".
     */
    private String convertImageUrl(String originalUrl) {
        String url = originalUrl;
        if(coverMethod == 1) {
            int index = url.lastIndexOf("_small");
            if ( index != -1 ) {
                url = url.substring( 0, index ) + "_medium" + url.substring( index + "_small".length() );
            }
        } else if(coverMethod == 0) {
            int index = url.lastIndexOf("_medium");
            if ( index != -1 ) {
                url = url.substring( 0, index ) + "_small" + url.substring( index + "_medium".length() );
            }
        }
        return url;
    }

    @Override
    public void releaseCache() {
        if(bitmapCache != null) {
            bitmapCache.clearCache();
        }
    }

    @Override
    public void bindListView(AbsListView listView) {
        // clear any old list views
        if(this.listView != null) {
            // Detach the old list so its scrolling no longer drives this adapter.
            this.listView.setOnScrollListener(null);
        }
        this.listView = listView;
        // With covers off no listener is installed, so this list never sets deferLoading.
        if(this.listView != null && coverMethod != -1) {
            this.listView.setOnScrollListener( new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged( AbsListView view, int scrollState ) {
                    Cursor cursor = getCursor();
                    // moveToPosition below needs an open cursor.
                    if ((cursor == null) || cursor.isClosed()) {
                        return;
                    }
                    if ( scrollState == SCROLL_STATE_IDLE ) {
                        // Clearing deferLoading first lets loads that finish from here on update
                        // rows at once instead of being queued.
                        deferLoading = false;
                        int first = view.getFirstVisiblePosition();
                        int last = view.getLastVisiblePosition();

                        for (Iterator iter = pendingBitmaps.iterator(); iter.hasNext(); ) {
                            PendingBitmap imgInfo = (PendingBitmap)iter.next();
                            int position = imgInfo.position;
                            Bitmap bitmap = imgInfo.bitmap;
                            // Positions are adapter positions, and the child index is that
                            // position minus the first visible one; for example, with first = 10,
                            // position 12 is child 2.
                            if(position < first || position > last) {
                                // not visible anymore
                                continue;
                            }
                            // Only try to set the image on an existing view if the view
                            // has been created.
                            View v = view.getChildAt( position - view.getFirstVisiblePosition() );
                            if ( v != null && (v.getTag() instanceof CollectionListAdapter.ViewHolder)) {
                                CollectionListAdapter.ViewHolder holder = (CollectionListAdapter.ViewHolder) v.getTag();
                                BitmapDrawable bm = new BitmapDrawable( context.getResources(), bitmap );
                                holder.coverView.setImageDrawable( bm );
                            }
                        }
                        // Queued entries outside the visible range are dropped here, not kept for
                        // later.
                        pendingBitmaps.clear();

                        // A cached bitmap is shown at once; otherwise the cover is cleared so a
                        // reused row does not keep another row's image. Loads that finish later
                        // arrive through onBitmapLoaded.
                        for (int position = first; position <= last; position++) {
                            // For each visible row get the cover
                            if (cursor.moveToPosition(position)) {
                                String url = convertImageUrl(columnText(cursor, "imageUrl"));
                                bitmapCache.loadImage(url, position);

                                Bitmap bitmap = bitmapCache.getCachedBitmap(url);
                                View v = view.getChildAt(position - first);
                                CollectionListAdapter.ViewHolder holder = (v != null && (v.getTag() instanceof CollectionListAdapter.ViewHolder)) ? (CollectionListAdapter.ViewHolder) v.getTag() : null;
                                if (bitmap != null) {
                                    BitmapDrawable bm = new BitmapDrawable(context.getResources(), bitmap );
                                    if(holder != null) {
                                        holder.coverView.setImageDrawable( bm );
                                    }
                                }else{
                                    if(holder != null) {
                                        holder.coverView.setImageBitmap(null);
                                    }
                                }
                            }
                        }
                    }else{
                        // Every state other than idle, whether touch scrolling or a fling, defers.
                        deferLoading = true;
                    }
                }

                @Override
                public void onScroll( AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount ) {

                }
            } );
        }
    }

    @Override
    public void onBitmapsLoadStarted( ImageLoader che, Set positions ) {
        // ignore
    }

    @Override
    public void onBitmapLoaded(ImageLoader che, Bitmap bitmap, Set positions) {
        // Without a bound list there are no row views to update.
        if (this.listView == null) {
            return;
        }
        int first = this.listView.getFirstVisiblePosition();
        int last = this.listView.getLastVisiblePosition();
        for (Iterator iterator = positions.iterator(); iterator.hasNext(); ) {
            int position = (int) iterator.next();
            // While scrolling every position is queued whether visible or not; visibility is
            // checked only when scrolling stops.
            if(this.deferLoading) {
                this.pendingBitmaps.add(new PendingBitmap(position, bitmap));
            } else {
                if(position < first || position > last) {
                    // not visible anymore
                    continue;
                }

                // Only try to set the image on an existing view if the view
                // has been created.
                View v = this.listView.getChildAt( position - this.listView.getFirstVisiblePosition() );
                if ( v != null && (v.getTag() instanceof CollectionListAdapter.ViewHolder)) {
                    CollectionListAdapter.ViewHolder holder = (CollectionListAdapter.ViewHolder) v.getTag();
                    BitmapDrawable bm = new BitmapDrawable(this.context.getResources(), bitmap);
                    holder.coverView.setImageDrawable(bm);
                }
            }
        }
    }

    @Override
    public void onBitmapLoadFailed( ImageLoader che, int errorCode, Set positions ) {
    }

    /**
     * This method and the two below return 0 or null while the cursor is missing or closed, or
     * when no indexer exists, which happens whenever the sort order is not ascending title.
     */
    @Override
    public int getPositionForSection(int section) {
        Cursor cursor = getCursor();
        if ((cursor == null) || cursor.isClosed() || sectionIndexer == null) {
            return 0;
        }

        return sectionIndexer.getPositionForSection(section);
    }

    @Override
    public int getSectionForPosition(int position) {
        Cursor cursor = getCursor();
        if ((cursor == null) || cursor.isClosed() || sectionIndexer == null) {
            return 0;
        }

        return sectionIndexer.getSectionForPosition(position);
    }

    @Override
    public Object[] getSections() {
        Cursor cursor = getCursor();
        if ((cursor == null) || cursor.isClosed() || sectionIndexer == null) {
            return null;
        }

        return sectionIndexer.getSections();
    }

	/**
	 * Shows a row's cover. While scrolling only a bitmap already in the cache is used; otherwise a
	 * load is requested for this position and any cached bitmap is shown at once. With no bitmap
	 * the cover is cleared so a reused row shows nothing stale, and with covers off nothing
	 * happens.
	 */
	public void loadCover(ViewHolder holder, String imageUrl, int position) {
        if (coverMethod != -1) {
            String url = convertImageUrl(imageUrl);
            Bitmap bitmap;
            if (deferLoading) {
                // Fast scroll in progress so just grab the image from the
                // cache... if it is not in the cache, ignore it.
                bitmap = bitmapCache.getCachedBitmap(url);
            } else {
                bitmapCache.loadImage(url, position);
                bitmap = bitmapCache.getCachedBitmap(url);
            }
            if (bitmap != null) {
                BitmapDrawable bm = new BitmapDrawable(context.getResources(), bitmap );
                holder.coverView.setImageDrawable( bm );
                return;
            }
            holder.coverView.setImageBitmap(null);
        }
	}

	/**
	 * The value of a column of the current row, or "" when the cursor has no such column or the
	 * value is null.
	 */
	public static String columnText(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        String value = index != -1 ? cursor.getString(index) : null;
        return value != null ? value : "";
	}

	/**
	 * The value of a number column of the current row, or "" when it is empty or 0.
	 */
	public static String numberText(Cursor cursor, String column) {
        String value = columnText(cursor, column);
        // Only the exact text "0" is blanked; "0.0" is kept.
        return value.equals("0") ? "" : value;
	}

	/**
	 * The row's title, after its article unless that is empty or "none".
	 */
	public static String titleText(Cursor cursor) {
        String article = columnText(cursor, "article");
        String title = columnText(cursor, "title");
        // Example: article "The" and title "Matrix" give "The Matrix"; article "None" matches
        // without regard to case and is dropped.
        return article.isEmpty() || article.equalsIgnoreCase("none") ? title : article + " " + title;
	}

	/**
	 * The non-empty values of the columns, joined by " / ".
	 */
	public static String joinColumns(Cursor cursor, String... columns) {
        List<String> values = new ArrayList<>();
        for (String column : columns) {
            if (!columnText(cursor, column).isEmpty()) values.add(columnText(cursor, column));
        }
        return TextUtils.join(" / ", values);
	}

	/**
	 * With covers off (-1) the row's cover column is hidden and takes no room.
	 */
	public void hideCoverColumn(ViewHolder holder) {
        if (coverMethod == -1) {
            holder.coverView.setVisibility(View.INVISIBLE);
            holder.coverView.getLayoutParams().width = 0;
        }
	}

	/**
	 * The flag of the row's country; hidden when the row has none.
	 */
	public void bindFlag(ViewHolder holder, Cursor cursor) {
        String countryCode = columnText(cursor, "countryCode");
        holder.flagView.setVisibility(countryCode.isEmpty() ? View.INVISIBLE : View.VISIBLE);
        if (!countryCode.isEmpty()) {
            // The drawable is looked up by name, "flag_" plus the lower-case code (for example
            // "US" gives flag_us), in the named package; getIdentifier returns 0 when no such
            // drawable exists.
            holder.flagView.setImageResource(context.getResources().getIdentifier("flag_" + countryCode.toLowerCase(), "drawable", "com.cyridor.android.mymovies"));
        }
	}

	public void setColumnMap(SortOrder columnMap) {
        this.columnMap = columnMap;
        Cursor cursor = getCursor();
        if (cursor != null && !cursor.isClosed()) {
            // With no open cursor the earlier indexer is kept, even if it was built for another
            // sort order.
            sectionIndexer = createIndexer(cursor, columnMap);
        }
	}

	/**
	 * Letters for fast scrolling when the rows are sorted by title; other orders have no sections.
	 */
	public static SectionIndexer createIndexer(Cursor cursor, SortOrder sortOrder) {
        int column = cursor.getColumnIndex("titleSort");
        if (sortOrder != SortOrder.TITLE_ASC || column == -1) {
            return null;
        }
        // The alphabet gives 27 sections: a space, then A to Z.
        return new AlphabetIndexer(cursor, column, " ABCDEFGHIJKLMNOPQRSTUVWXYZ");
	}
}
