/*
 * Shows a list of JSON objects as list_item rows: getView reuses or inflates a row, casts the item
 * at that position to JSONObject and fills three text views from it. The person and body-text keys
 * come from the constructor, while "title" and "timestamp" are fixed keys; absent keys read as
 * empty through optString.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Rows of JSON objects in list_item (the news and forum event rows): the "title", a line of the
 * date ("timestamp", unix secs) and the person, and the text.
 */
public class JsonRowAdapter extends BaseAdapter {
    public final LayoutInflater inflater;
    /**
     * Every element must be a JSONObject, as getView casts it; a null list shows no rows.
     */
    public final List items;
    public final String personKey;
    public final String textKey;
    public final DateFormat dateFormat;
    public ListView listView;

    public JsonRowAdapter(Context context, List items, String personKey, String textKey, DateFormat dateFormat) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.personKey = personKey;
        this.textKey = textKey;
        this.dateFormat = dateFormat;
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids follow row order rather than the data.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled row needs no inflating because all three texts are set again below.
        if (view == null) {
            view = inflater.inflate(LayoutIds.list_item, parent, false);
        }
        JSONObject row = (JSONObject) items.get(position);
        ((TextView) view.findViewById(ViewIds.item_title)).setText(row.optString("title"));
        List<String> byline = new ArrayList<>();
        long timestamp = row.optLong("timestamp", 0);
        // A missing or zero timestamp leaves the date out of the byline.
        if (timestamp > 0) {
            // Seconds become milliseconds: a timestamp of 90 gives a Date of 90000 ms.
            byline.add(dateFormat.format(new Date(timestamp * 1000)));
        }
        // Only non-empty parts are joined, so a lone person or lone date shows without a dangling
        // " - ".
        if (!row.optString(personKey).isEmpty()) {
            byline.add(row.optString(personKey));
        }
        ((TextView) view.findViewById(ViewIds.item_subtitle)).setText(TextUtils.join(" - ", byline));
        ((TextView) view.findViewById(ViewIds.item_description)).setText(row.optString(textKey));
        return view;
    }
}
