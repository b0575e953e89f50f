/*
 * Builds and fills the collection's grid cells from a cursor: newView inflates a cell and keeps
 * its title and cover views in a ViewHolder set as the view's tag, and bindView reuses that holder
 * for each row.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;

/**
 * Grid cells of the collection: the cover with the title under it.
 */
public class GridItemAdapter extends CollectionListAdapter {
    public GridItemAdapter(Context context, Cursor cursor) {
        super(context, cursor, false);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View v = inflater.inflate(LayoutIds.grid_item, null);
        ViewHolder holder = new ViewHolder();
        holder.titleView = v.findViewById(ViewIds.grid_item_title);
        holder.coverView = v.findViewById(ViewIds.grid_item_cover);
        v.setTag(holder);
        return v;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // Relies on the holder newView stored as the tag; a view made elsewhere would fail this
        // cast.
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.titleView.setText(titleText(cursor));
        // The cover is asked for by the row's imageUrl column, with the cursor position passed
        // along.
        loadCover(holder, columnText(cursor, "imageUrl"), cursor.getPosition());
    }
}
