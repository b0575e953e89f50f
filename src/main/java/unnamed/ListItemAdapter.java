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
        holder.yearView = v.findViewById(ViewIds.item_description);
        holder.flagView = v.findViewById(ViewIds.item_flag);
        holder.coverView = v.findViewById(ViewIds.item_cover);
        if (coverMethod == -1) {
            holder.coverView.setVisibility(View.INVISIBLE);
            holder.coverView.getLayoutParams().width = 0;
        }
        v.setTag(holder);
        return v;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ViewHolder holder = (ViewHolder) view.getTag();
        String article = columnText(cursor, "article");
        String title = columnText(cursor, "title");
        holder.titleView.setText(article.isEmpty() || article.equalsIgnoreCase("none") ? title : article + " " + title);

        List<String> names = new ArrayList<>();
        for (String column : new String[] {"edition", "extended"}) {
            if (!columnText(cursor, column).isEmpty()) names.add(columnText(cursor, column));
        }
        holder.subtitleView.setText(TextUtils.join(" / ", names));

        List<String> details = new ArrayList<>();
        if (!columnText(cursor, "year").isEmpty() && !columnText(cursor, "year").equals("0")) details.add(columnText(cursor, "year"));
        if (!columnText(cursor, "publisher").isEmpty()) details.add(columnText(cursor, "publisher"));
        holder.yearView.setText(TextUtils.join(" / ", details));

        String countryCode = columnText(cursor, "countryCode");
        holder.flagView.setVisibility(countryCode.isEmpty() ? View.INVISIBLE : View.VISIBLE);
        if (!countryCode.isEmpty()) {
            holder.flagView.setImageResource(context.getResources().getIdentifier("flag_" + countryCode.toLowerCase(), "drawable", "com.cyridor.android.mymovies"));
        }
        loadCover(holder, columnText(cursor, "imageUrl"), cursor.getPosition());
    }
}
