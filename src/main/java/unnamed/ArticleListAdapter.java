/*
 * Turns a list of JSON news articles into rows. The parent adapter fills each row's author,
 * summary and medium-style date, and this class adds the article picture. Pictures are fetched by
 * an ImageLoader from the "imageurl" value and tagged with the row's position. When one arrives,
 * the loader's callback finds that row if it is still on screen and sets the picture.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.json.JSONObject;

import java.text.DateFormat;
import java.util.List;
import java.util.Set;

/**
 * News rows (JSON articles): title, date and author, summary, and the article's picture when it
 * has one ("imageurl"), loaded in the background.
 */
public class ArticleListAdapter extends JsonRowAdapter implements ImageLoader.ImageLoaderListener {
    public final Context context;
    public final ImageLoader imageLoader;

    public ArticleListAdapter(Context context, List items) {
        super(context, items, "author", "summary", DateFormat.getDateInstance(DateFormat.MEDIUM));
        this.context = context;
        this.imageLoader = new ImageLoader(context);
        this.imageLoader.setListener(this);
    }

    /**
     * Stops the picture downloads under way.
     */
    public void cancelTasks() {
        imageLoader.clearCache();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        ImageView picture = view.findViewById(ViewIds.item_cover);
        String url = ((JSONObject) items.get(position)).optString("imageurl");
        imageLoader.loadImage(url, position);
        // A cached bitmap shows at once; otherwise the picture is set to null, so a recycled row
        // drops its old image until onBitmapLoaded fills it.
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
            // Tags are adapter positions, so subtracting the first visible position gives the
            // child index: for position 12 with row 10 at the top, that is child 2. Rows scrolled
            // out of view give null and are skipped.
            View row = listView.getChildAt((Integer) tag - listView.getFirstVisiblePosition());
            if (row != null && row.findViewById(ViewIds.item_cover) instanceof ImageView) {
                ((ImageView) row.findViewById(ViewIds.item_cover)).setImageDrawable(new BitmapDrawable(context.getResources(), bitmap));
            }
        }
    }
}
