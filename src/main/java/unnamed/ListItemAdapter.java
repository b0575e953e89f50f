/*
 * Binds collection cursor rows into list_item views: newView inflates the row once, caches its
 * five child views in a ViewHolder kept as the view's tag, and bindView, which may run many times
 * on a recycled row, reads the current cursor row into them.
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
 * Game and other item rows of the collection: title, edition, year / publisher, flag and cover.
 */
public class ListItemAdapter extends CollectionListAdapter {
    public ListItemAdapter(Context context, Cursor cursor) {
        super(context, cursor, false);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View v = inflater.inflate(LayoutIds.list_item, null);
        ViewHolder holder = new ViewHolder();
        holder.titleView = v.findViewById(ViewIds.item_title);
        holder.subtitleView = v.findViewById(ViewIds.item_subtitle);
        // The description view is used for the year and publisher line.
        holder.yearView = v.findViewById(ViewIds.item_description);
        holder.flagView = v.findViewById(ViewIds.item_flag);
        holder.coverView = v.findViewById(ViewIds.item_cover);
        // Runs once per inflated row, not on each bind.
        hideCoverColumn(holder);
        v.setTag(holder);
        return v;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.titleView.setText(titleText(cursor));
        holder.subtitleView.setText(joinColumns(cursor, "edition", "extended"));

        List<String> details = new ArrayList<>();
        String year = numberText(cursor, "year");
        // Empty parts are skipped: a year of 1999 with no publisher gives "1999", and with a
        // publisher gives "1999 / " followed by it.
        if (!year.isEmpty()) details.add(year);
        if (!columnText(cursor, "publisher").isEmpty()) details.add(columnText(cursor, "publisher"));
        holder.yearView.setText(TextUtils.join(" / ", details));

        bindFlag(holder, cursor);
        loadCover(holder, columnText(cursor, "imageUrl"), cursor.getPosition());
    }
}
