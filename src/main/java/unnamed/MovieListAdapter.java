/*
 * Backs a ListView with date sections, each followed by its movie rows, rendering section dates as
 * header text and movie JSON objects as rows with title, details, rating bar, country flag and
 * cover. The item list holds DateSection objects, and getCount, getItem, getItemViewType and
 * isEnabled all walk it as one flat sequence. Covers are requested from an ImageLoader by adapter
 * position, and when a bitmap arrives onBitmapLoaded finds the matching visible row through the
 * ListView, so setListView must be called before any load completes. The cover mode read from
 * preferences picks the image size or hides covers.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONObject;

public class MovieListAdapter implements ListAdapter, ImageLoader.ImageLoaderListener {
    public final Context context;
    public final LayoutInflater inflater;
    public final List items;
    public final ImageLoader imageLoader;
    /**
     * Set by setListView; used only to map loaded positions to visible child views.
     */
    public ListView listView;
    /**
     * Screen metrics filled in the constructor; densityDpi scales the rating bar width.
     */
    public final DisplayMetrics displayMetrics;
    public SimpleDateFormat dateFormat;
    /**
     * 1 asks for medium covers, 0 for small and -1 hides them; it is read once here, so later
     * preference changes don't reach this adapter.
     */
    public int coverImageMode;

    public MovieListAdapter(Context ctx, List items) {
        this.context = ctx;
        this.inflater = LayoutInflater.from(ctx);
        this.displayMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(this.displayMetrics);

        SharedPreferences prefs = ctx.getSharedPreferences("MyMoviesPrefs", Context.MODE_PRIVATE);
        // Defaults to 1, medium covers, when the preference was never stored.
        this.coverImageMode = prefs.getInt("ShowCoverImagesMethod", 1);

        String dateOrder = "";
        // getDateFormatOrder can throw IllegalArgumentException for an unusual system pattern; it
        // is swallowed so construction goes on.
        try {
            // The device's date field order picks the pattern used for section headers.
            char[] order = DateFormat.getDateFormatOrder(ctx);
            if (order.length == 3) {
                dateOrder = String.format("", order[0], order[1], order[2]);
            }
        } catch (IllegalArgumentException ignored) {
        }
        try {
            this.dateFormat = new SimpleDateFormat("", Locale.US);
            if (dateOrder.equalsIgnoreCase("") || dateOrder.equalsIgnoreCase("")) {
                this.dateFormat = new SimpleDateFormat("", Locale.US);
            } else if (dateOrder.equalsIgnoreCase("") || dateOrder.equalsIgnoreCase("")) {
                this.dateFormat = new SimpleDateFormat("", Locale.US);
            }
        } catch (IllegalArgumentException ignored) {
            this.dateFormat = new SimpleDateFormat("", Locale.US);
            if (dateOrder.equalsIgnoreCase("") || dateOrder.equalsIgnoreCase("")) {
                this.dateFormat = new SimpleDateFormat("", Locale.US);
            } else if (dateOrder.equalsIgnoreCase("") || dateOrder.equalsIgnoreCase("")) {
                this.dateFormat = new SimpleDateFormat("", Locale.US);
            }
        }
        // Formatting in UTC keeps the header day independent of the device time zone.
        this.dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        this.items = items;

        this.imageLoader = new ImageLoader(ctx);
        // The adapter registers itself as the loader's listener, whose onBitmapLoaded callback
        // updates rows.
        this.imageLoader.setListener(this);
    }

    private String adjustCoverSize(String url) {
        int pos;
        // Swaps the last size marker in the URL to match coverImageMode; other modes, or URLs
        // without the marker, come back unchanged. Example in mode 1: "a_small.jpg" has the marker
        // at 1, giving "a" + "_medium" + ".jpg". The 6 and 7 skip the marker lengths.
        if (this.coverImageMode == 1) {
            pos = url.lastIndexOf("_small");
            if (pos != -1) {
                url = url.substring(0, pos) + "_medium" + url.substring(pos + 6);
            }
        } else if (this.coverImageMode == 0) {
            pos = url.lastIndexOf("_medium");
            if (pos != -1) {
                url = url.substring(0, pos) + "_small" + url.substring(pos + 7);
            }
        }
        return url;
    }

    public void releaseImages() {
        // Frees cached covers through the loader; the check only guards the call.
        if (this.imageLoader != null)
            this.imageLoader.clearCache();
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Section headers can't be clicked, so not every row is enabled.
        return false;
    }

    public void setListView(ListView list) {
        listView = list;
    }

    @Override
    public void onBitmapsLoadStarted(ImageLoader loader, Set indices) {
    }

    @Override
    public void onBitmapLoaded(ImageLoader loader, Bitmap image, Set indices) {
        // Each index is an adapter position; subtracting the first visible position gives the
        // child slot, e.g. position 12 with 10 first visible is child 2. Rows scrolled off give
        // null and are skipped, and header rows fail the holder check.
        for (Integer index : (Set<Integer>) indices) {
            int ix = index;
            View view = listView.getChildAt(ix - listView.getFirstVisiblePosition());
            if (view != null) {
                Object holderTag = view.getTag();
                if (holderTag instanceof MovieViewHolder) {
                    MovieViewHolder holder = (MovieViewHolder) holderTag;
                    BitmapDrawable drawable = new BitmapDrawable(context.getResources(), image);
                    holder.coverView.setImageDrawable(drawable);
                }
            }
        }
    }

    @Override
    public void onBitmapLoadFailed(ImageLoader loader, int error, Set indices) {
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        if (items == null)
            return 0;
        // One row per section plus one per movie; a null movie list adds nothing. Example:
        // sections of 3 and 0 movies give 2 + 3 + 0 = 5 rows.
        int count = items.size();
        for (Object sectionObj : items) {
            DateSection section = (DateSection) sectionObj;
            if (DateSection.getMovies(section) != null) {
                count += DateSection.getMovies(section).size();
            }
        }
        return count;
    }

    // Sections and their movies form one flat list: each section row is followed by its movies.
    @Override
    public Object getItem(int pos) {
        if (items == null)
            return null;
        for (Object sectionObj : items) {
            DateSection section = (DateSection) sectionObj;
            // Example with sections of 3 and 0 movies: position 4 skips the first header (3),
            // falls past its 3 movies (0), then lands on the second header. Positions past the end
            // return null.
            if (pos == 0)
                return section;
            pos--;
            int count;
            if (DateSection.getMovies(section) != null) {
                count = DateSection.getMovies(section).size();
            } else {
                count = 0;
            }
            if (pos >= 0 && pos < count) {
                return DateSection.getMovies(section).get(pos);
            }
            pos -= count;
        }
        return null;
    }

    @Override
    public long getItemId(int pos) {
        // Ids are positions, which shift when data changes, hence hasStableIds returns false.
        return pos;
    }

    @Override
    public int getViewTypeCount() {
        // Type 0 is a section header and type 1 anything else; ListView recycles views only within
        // a type, which lets getView cast a recycled view's tag to the holder of its own type.
        return 2;
    }

    @Override
    public int getItemViewType(int pos) {
        Object obj = this.getItem(pos);
        if (obj instanceof DateSection)
            return 0;
        // Positions past the end, whose item is null, also report type 1.
        return 1;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        Object obj = this.getItem(pos);
        if (obj instanceof DateSection) {
            TitleHolder holder;
            View view = convertView;
            // A view is inflated only when nothing is recycled; the holder stored as its tag
            // spares repeated findViewById lookups.
            if (view == null) {
                view = inflater.inflate(LayoutIds.sectionHeader, null);
                holder = new TitleHolder();
                holder.titleView = view.findViewById(ViewIds.sectionTitle);
                view.setTag(holder);
            } else {
                holder = (TitleHolder) view.getTag();
            }
            DateSection section = (DateSection) obj;
            String s = dateFormat.format(section.getDate());
            holder.titleView.setText(s);
            return view;
        }
        if (obj instanceof JSONObject) {
            MovieViewHolder holder;
            View view = convertView;
            if (view == null) {
                view = inflater.inflate(LayoutIds.releaseRow, null);
                holder = new MovieViewHolder();
                holder.titleView = view.findViewById(ViewIds.movieTitle);
                holder.extendedView = view.findViewById(ViewIds.movieExtended);
                holder.detailsView = view.findViewById(ViewIds.movieDetails);
                holder.ratingView = view.findViewById(ViewIds.movieRating);
                holder.flagView = view.findViewById(ViewIds.movieFlag);
                holder.ratingStarView = view.findViewById(ViewIds.movieRatingStar);
                holder.ratingBar = view.findViewById(ViewIds.movieRatingBar);
                holder.coverView = view.findViewById(ViewIds.movieCover);
                // With covers off the cover is hidden and given zero width. This is set only at
                // inflation, which suffices because the mode never changes for this adapter.
                if (this.coverImageMode == -1) {
                    holder.coverView.setVisibility(View.INVISIBLE);

                    ViewGroup.LayoutParams params = holder.coverView.getLayoutParams();
                    params.width = 0;
                }
                view.setTag(holder);
            } else {
                holder = (MovieViewHolder) view.getTag();
            }
            JSONObject movie = (JSONObject) obj;
            String title = movie.optString("title", "");
            String the = movie.optString("the", null);
            // A "the" value other than "none", in any case, is put in front with a space, e.g.
            // "The" and "Matrix" give "The Matrix".
            if (the != null && !the.equalsIgnoreCase("none")) {
                title = the + " " + title;
            }
            holder.titleView.setText(title);
            String extended = movie.optString("extended", null);
            // At most one entry, so the join yields that value or an empty string, which also
            // clears text left from a recycled row.
            List<String> extendedItems = new ArrayList<>();
            if (extended != null && !extended.isEmpty()) {
                extendedItems.add(extended);
            }
            holder.extendedView.setText(TextUtils.join(" / ", extendedItems));
            // Non-empty parts are joined with " / ": year "1999", runtime 136 and mpaa "R" give
            // "1999 / 136 min / R"; a zero or missing runtime is left out.
            List<String> detailItems = new ArrayList<>();
            String year = movie.optString("year");
            if (!year.isEmpty())
                detailItems.add(year);
            int runtime = movie.optInt("runtime", 0);
            if (runtime > 0) {
                detailItems.add(String.format("%d min", runtime));
            }
            String mpaa = movie.optString("mpaa", null);
            if (mpaa != null && !mpaa.isEmpty()) {
                detailItems.add(mpaa);
            }
            String genre = movie.optString("", null);
            if (genre != null && !genre.isEmpty()) {
                detailItems.add(genre);
            }
            holder.detailsView.setText(TextUtils.join(" / ", detailItems));
            // A missing rating reads as 0.0 and is shown as "-".
            double rating = movie.optDouble("rating", 0.0);
            if (rating > 0.0) {
                holder.ratingView.setText(String.format("", rating));
            } else {
                holder.ratingView.setText("-");
            }
            // The bar is rating/10 of a 92 dp track, converted to pixels at densityDpi/160 per dp.
            // Example: rating 7.5 at 320 dpi gives 92 × 2 = 184 px, so the width is 138 px.
            double ratingFraction = rating / 10.0;
            float pixelWidth = (92.0f * this.displayMetrics.densityDpi) / 160.0f;
            double width = ratingFraction * pixelWidth;
            ViewGroup.LayoutParams params = holder.ratingBar.getLayoutParams();
            params.width = (int) width;
            // Visibility follows the key's presence, not its value, so a stored 0 still shows the
            // bar at zero width next to "-".
            if (movie.has("rating")) {
                holder.ratingBar.setVisibility(View.VISIBLE);
                holder.ratingStarView.setVisibility(View.VISIBLE);
            } else {
                holder.ratingBar.setVisibility(View.INVISIBLE);
                holder.ratingStarView.setVisibility(View.INVISIBLE);
                holder.ratingView.setText("");
            }

            String flagCode = movie.optString("countrycode", null);
            if (flagCode != null && !flagCode.isEmpty()) {
                holder.flagView.setVisibility(View.VISIBLE);
                flagCode = flagCode.toLowerCase();
                // The flag drawable is looked up by name, e.g. code "US" becomes "flag_us".
                String resName = "flag_" + flagCode;
                int resId = context.getResources().getIdentifier(resName, "drawable", "com.cyridor.android.mymovies");
                holder.flagView.setImageResource(resId);
            } else {
                holder.flagView.setVisibility(View.INVISIBLE);
            }
            String coverUrl = movie.optString("coverurl0", "");
            // The sized URL goes to both the load and the cache lookup, so both refer to the same
            // image.
            coverUrl = adjustCoverSize(coverUrl);
            if (this.coverImageMode != -1) {
                // The request carries this position so onBitmapLoaded can find the row later. A
                // cached bitmap is shown at once; otherwise the image is cleared so a recycled row
                // doesn't keep another movie's cover.
                this.imageLoader.loadImage(coverUrl, pos);
                Bitmap coverImage = this.imageLoader.getCachedBitmap(coverUrl);
                if (coverImage != null) {
                    BitmapDrawable drawable = new BitmapDrawable(context.getResources(), coverImage);
                    holder.coverView.setImageDrawable(drawable);
                } else {
                    holder.coverView.setImageBitmap(null);
                }
            }
            return view;
        }
        // Any other item, such as null past the end, returns convertView unchanged, which may be
        // null.
        return convertView;
    }

    @Override
    public boolean isEmpty() {
        return this.getCount() == 0;
    }

    @Override
    public boolean isEnabled(int pos) {
        // Only movie rows are enabled; headers are type 0.
        return this.getItemViewType(pos) == 1;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
    }

    public static class TitleHolder {
        public TextView titleView;
    }

    public static class MovieViewHolder {
        public TextView titleView;
        public TextView extendedView;
        public TextView detailsView;
        public TextView ratingView;
        public ImageView coverView;
        public ImageView flagView;
        public ImageView ratingBar;
        public ImageView ratingStarView;
    }

    /**
     * A header date with its movie list; the list may be null, which the adapter counts as no
     * movies.
     */
    public static class DateSection {
        public final Date date;

        public final List movies;

        public DateSection(Date d, List m) {
            date = d;
            movies = m;
        }

        public static List getMovies(DateSection section) {
            return section.movies;
        }

        public Date getDate() {
            return date;
        }
    }
}
