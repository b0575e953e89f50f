package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * News rows (JSON articles): title, date and author, summary, and the article's picture when it
 * has one ("imageurl"), loaded in the background.
 */
public class ArticleListAdapter extends BaseAdapter implements ImageLoader.ImageLoaderListener {
    public final Context context;
    public final LayoutInflater inflater;
    public final List items;
    public final ImageLoader imageLoader;
    public ListView listView;

    public ArticleListAdapter(Context context, List items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.imageLoader = new ImageLoader(context);
        this.imageLoader.setListener(this);
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    /**
     * Stops the picture downloads under way.
     */
    public void cancelTasks() {
        imageLoader.clearCache();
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
        JSONObject article = (JSONObject) items.get(position);
        ((TextView) view.findViewById(ViewIds.item_title)).setText(article.optString("title"));
        List<String> byline = new ArrayList<>();
        long timestamp = article.optLong("timestamp", 0);
        if (timestamp > 0) {
            byline.add(DateFormat.getDateInstance(DateFormat.MEDIUM).format(new Date(timestamp * 1000)));
        }
        if (!article.optString("author").isEmpty()) {
            byline.add(article.optString("author"));
        }
        ((TextView) view.findViewById(ViewIds.item_subtitle)).setText(TextUtils.join(" - ", byline));
        ((TextView) view.findViewById(ViewIds.item_description)).setText(article.optString("summary"));

        ImageView picture = view.findViewById(ViewIds.item_cover);
        String url = article.optString("imageurl");
        imageLoader.loadImage(url, position);
        Bitmap bitmap = imageLoader.getCachedBitmap(url);
        picture.setImageDrawable(bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap));
        return view;
    }

    @Override
    public void onBitmapsLoadStarted(ImageLoader loader, Set tags) {
    }

    @Override
    public void onBitmapLoadFailed(ImageLoader loader, int errorCode, Set tags) {
    }

    @Override
    public void onBitmapLoaded(ImageLoader loader, Bitmap bitmap, Set tags) {
        if (listView == null) {
            return;
        }
        for (Object tag : tags) {
            View row = listView.getChildAt((Integer) tag - listView.getFirstVisiblePosition());
            if (row != null && row.findViewById(ViewIds.item_cover) instanceof ImageView) {
                ((ImageView) row.findViewById(ViewIds.item_cover)).setImageDrawable(new BitmapDrawable(context.getResources(), bitmap));
            }
        }
    }
}
