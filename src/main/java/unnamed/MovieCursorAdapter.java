/*
 * A list adapter that fills each movie row directly from the current cursor row, bypassing the
 * newView and bindView path. getView reuses a row's ViewHolder when one exists. It then reads
 * optional columns and writes a title line, an extended title, a joined details line, a rating
 * text with a scaled rating bar, and a country flag. Finally it hands the cover to the superclass
 * loader. Any column missing from the cursor falls back to an empty or zero default instead of
 * failing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class MovieCursorAdapter extends CollectionListAdapter {
    public MovieCursorAdapter(Activity activity, Cursor cursor) {
        this(activity, cursor, false);
    }

    /**
     * enableStar is passed straight to the superclass, which decides what it controls.
     */
    public MovieCursorAdapter(Activity activity, Cursor cursor, boolean enableStar) {
        super(activity, cursor, enableStar);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return null; // getView is overriden as well so this does nothing
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // The getView function is overriden so ignore this
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        CollectionListAdapter.ViewHolder holder = null;
        if (v == null) {
            // Views are inflated without a parent, and the holder is built only for fresh views.
            // Recycled views get their holder from the tag set below.
            v = inflater.inflate(LayoutIds.movie_list_item, null);

            holder = new CollectionListAdapter.ViewHolder();
            holder.titleView = (TextView) v.findViewById(ViewIds.movie_title);
            holder.extendedView = (TextView) v.findViewById(ViewIds.movie_extended);
            holder.detailsView = (TextView) v.findViewById(ViewIds.movie_details);
            holder.ratingView = (TextView) v.findViewById(ViewIds.movie_rating);
            holder.flagView = (ImageView) v.findViewById(ViewIds.movie_flag);
            holder.ratingBarView = (ImageView) v.findViewById(ViewIds.movie_rating_bar);
            holder.coverView = (ImageView) v.findViewById(ViewIds.movie_cover);

            // coverMethod -1 collapses the cover column to zero width so the other columns shift left.
            if (this.coverMethod == -1) {
                holder.coverView.setVisibility(View.INVISIBLE);
                holder.coverView.getLayoutParams().width = 0; // Hide the cover column
            }

            // The tag is how a recycled view gets back its holder. Without it, the cast in the
            // else branch would fail.
            v.setTag(holder);
        } else {
            holder = (CollectionListAdapter.ViewHolder) v.getTag();
        }

        Cursor cursor = getCursor();
        // With no open cursor the view is returned unbound, so a recycled view keeps whatever text
        // it showed before.
        if (cursor == null || cursor.isClosed()) {
            return v;
        }

        //Title first
        cursor.moveToPosition(position);
        // The title defaults to an empty string only when the column is absent. A present but null
        // column yields null.
        String title = "";
        String article = null;
        int titleCol = cursor.getColumnIndex("title");
        if (titleCol != -1) {
            title = cursor.getString(titleCol);
        }
        String displayTitle = title;

        int articleCol = cursor.getColumnIndex("article");
        if (articleCol != -1) {
            article = cursor.getString(articleCol);
        }
        // The article is prefixed unless it is "none" in any case. For example, "The" and "Matrix"
        // give "The Matrix".
        if (article != null && !article.equalsIgnoreCase("none")) {
            displayTitle = article + " " + title;
        }

        holder.titleView.setText(displayTitle);

        // Only use extended title from cursor
        ArrayList titles = new ArrayList();
        String extended = null;
        int extendedCol = cursor.getColumnIndex("extended");
        if (extendedCol != -1) {
            extended = cursor.getString(extendedCol);
        }
        if (extended != null && !extended.isEmpty()) {
            titles.add(extended);
        }
        // The list holds at most one item, so the text is either the extended title or empty.
        holder.extendedView.setText(TextUtils.join(" / ", titles));

        ArrayList types = new ArrayList();
        int yearFrom = 0;
        int yearFromCol = cursor.getColumnIndex("yearFrom");
        if (yearFromCol != -1) {
            yearFrom = cursor.getInt(yearFromCol);
        }

        int yearTo = 0;
        int yearToCol = cursor.getColumnIndex("yearTo");
        if (yearToCol != -1) {
            yearTo = cursor.getInt(yearToCol);
        }

        // A year range needs both ends above zero: 1999 and 2003 give "1999-2003". yearTo alone is
        // ignored.
        if (yearFrom > 0 && yearTo > 0) {
            String year = String.format("%d-%d", new Object[]{yearFrom, yearTo});
            types.add(year);
        } else if (yearFrom > 0) {
            String year = String.format("%d", yearFrom);
            types.add(year);
        }

        int runTimeCol = cursor.getColumnIndex("runTime");
        // Null or non-positive run times are left out. A value of 136 adds "136 min".
        if (runTimeCol != -1 && !cursor.isNull(runTimeCol)) {
            int runTime = cursor.getInt(runTimeCol);
            if (runTime > 0) {
                String time = String.format("%d min", runTime);
                types.add(time);
            }
        }

        String mpaa = null;
        int mpaaCol = cursor.getColumnIndex("mpaa");
        if (mpaaCol != -1) {
            mpaa = cursor.getString(mpaaCol);
        }
        if (mpaa != null && !mpaa.isEmpty()) {
            types.add(mpaa);
        }

        String album = null;
        // The "oar" column value is appended as one more detail when it is not empty.
        int albumCol = cursor.getColumnIndex("oar");
        if (albumCol != -1) {
            album = cursor.getString(albumCol);
        }
        if (album != null && !album.isEmpty()) {
            types.add(album);
        }

        // Details are joined with slashes, for example "1999 / 136 min / R".
        holder.detailsView.setText(TextUtils.join(" / ", types));

        float fRating = 0;
        int ratingCol = cursor.getColumnIndex("rating");
        if (ratingCol != -1) {
            fRating = cursor.getFloat(ratingCol);
        }
        String ratingText = "-";
        // A rating of zero or less shows "-". For example, 7.5 becomes "7.5/10", and a user rating
        // of 8 extends it to "7.5/10 (8)".
        if (fRating > 0) {
            ratingText = String.format("%.1f/10", fRating);
        }

        int userRating = 0;
        int userCol = cursor.getColumnIndex("userRating");
        if (userCol != -1) {
            // The cast truncates the user rating, so 7.9 shows as 7.
            userRating = (int) cursor.getFloat(userCol);
        }
        if (userRating > 0) {
            ratingText = ratingText.concat(String.format(" (%d)", userRating));
        }
        holder.ratingView.setText(ratingText);

        int maxRatingWidDp = 92;
        // The bar width is the rating's share of 92 dp in pixels. A rating of 5 at densityDpi 320
        // gives 0.5 × 184 = 92 px.
        holder.ratingBarView.getLayoutParams().width = (int) (fRating / 10 * (displayMetrics.densityDpi * (float) maxRatingWidDp / 160.0F));

        String recordCountryCode = "";
        int countryCol = cursor.getColumnIndex("countryCode");
        if (countryCol != -1) {
            recordCountryCode = cursor.getString(countryCol);
        }
        if (recordCountryCode != null && !recordCountryCode.isEmpty()) {
            holder.flagView.setVisibility(View.VISIBLE);
            String flagName = "flag_";
            flagName = flagName.concat(recordCountryCode.toLowerCase());
            // The flag drawable is looked up by name, "flag_" plus the lowercased code, in the
            // resource package named in the call.
            int flagId = context.getResources().getIdentifier(flagName, "drawable", "com.cyridor.android.mymovies");
            holder.flagView.setImageResource(flagId);
        } else {
            holder.flagView.setVisibility(View.INVISIBLE);
        }

        // The cover URL comes from the "imageUrl" column, and loading is left to the superclass
        // with this row's position.
        super.loadCover(holder, columnText(cursor, "imageUrl"), position);
        return v;
    }
}
