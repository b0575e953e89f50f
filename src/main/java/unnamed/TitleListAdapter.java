/*
 * Fills movie rows of the collection list from a cursor. newView inflates a row once and caches
 * its child views in a ViewHolder stored as the view's tag. bindView then reads that holder for
 * every cursor row and writes the title, edition text, a joined detail line, the rating text and
 * bar, the flag and the cover. Views are recycled, so bindView must set every field itself rather
 * than rely on values left by an earlier row.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Movie rows of the collection: title, edition, year / runtime / studio, rating, flag and cover.
 */
public class TitleListAdapter extends CollectionListAdapter {
    public TitleListAdapter(Context context, Cursor cursor) {
        super(context, cursor, false);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // No parent is passed, so the root's layout params come from the list when it adds the
        // row.
        View v = inflater.inflate(LayoutIds.movie_list_item, null);
        ViewHolder holder = new ViewHolder();
        holder.titleView = v.findViewById(ViewIds.movie_title);
        holder.extendedView = v.findViewById(ViewIds.movie_extended);
        holder.detailsView = v.findViewById(ViewIds.movie_details);
        holder.ratingView = v.findViewById(ViewIds.movie_rating);
        holder.ratingBarView = v.findViewById(ViewIds.movie_rating_bar);
        holder.flagView = v.findViewById(ViewIds.movie_flag);
        holder.coverView = v.findViewById(ViewIds.movie_cover);
        hideCoverColumn(holder);
        // The holder travels with the view, so a recycled row skips the findViewById lookups in
        // bindView.
        v.setTag(holder);
        return v;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.titleView.setText(titleText(cursor));
        holder.extendedView.setText(joinColumns(cursor, "edition", "extended"));

        // Empty parts are left out, so separators never pile up: year 1999, runtime 136 and no
        // studio give "1999 / 136 min".
        List<String> details = new ArrayList<>();
        String year = numberText(cursor, "year");
        if (!year.isEmpty()) details.add(year);
        String runTime = numberText(cursor, "runTime");
        if (!runTime.isEmpty()) details.add(runTime + " min");
        if (!columnText(cursor, "studio").isEmpty()) details.add(columnText(cursor, "studio"));
        holder.detailsView.setText(TextUtils.join(" / ", details));

        // An empty rating column counts as 0, which shows "-" and gives the bar zero width.
        float rating = columnText(cursor, "rating").isEmpty() ? 0 : Float.parseFloat(columnText(cursor, "rating"));
        holder.ratingView.setText(rating > 0 ? String.format("%.1f/10", rating) : "-");
        // The full bar is 92 dp converted to pixels: at 320 dpi that is 320 * 92 / 160 = 184 px,
        // so a rating of 7.5 gives 0.75 * 184 = 138 px.
        holder.ratingBarView.getLayoutParams().width = (int) (rating / 10 * (displayMetrics.densityDpi * 92.0f / 160.0f));

        bindFlag(holder, cursor);
        // The cursor position is passed with the URL so the cover load can be tied to this row.
        loadCover(holder, columnText(cursor, "imageUrl"), cursor.getPosition());
    }
}
