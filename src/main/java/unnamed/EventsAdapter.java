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
 * Forum event rows (JSON events): title, date and member, description.
 */
public class EventsAdapter extends BaseAdapter {
    public final LayoutInflater inflater;
    public final List items;
    public ListView listView;

    public EventsAdapter(Context context, List items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = inflater.inflate(LayoutIds.list_item, parent, false);
        }
        JSONObject event = (JSONObject) items.get(position);
        ((TextView) view.findViewById(ViewIds.item_title)).setText(event.optString("title"));
        List<String> byline = new ArrayList<>();
        long timestamp = event.optLong("timestamp", 0);
        if (timestamp > 0) {
            byline.add(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(new Date(timestamp * 1000)));
        }
        if (!event.optString("username").isEmpty()) {
            byline.add(event.optString("username"));
        }
        ((TextView) view.findViewById(ViewIds.item_subtitle)).setText(TextUtils.join(" - ", byline));
        ((TextView) view.findViewById(ViewIds.item_description)).setText(event.optString("description"));
        return view;
    }
}
