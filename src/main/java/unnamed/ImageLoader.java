package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Loads cover images by url as bitmaps through the app's request layer and keeps them in a memory
 * cache. Each request carries a tag (a list position, a url, a view); the listener gets every tag
 * that waited for a url when its download starts, fails or ends.
 */
public class ImageLoader {

    public interface ImageLoaderListener<T> {
        void onBitmapsLoadStarted(ImageLoader loader, Set<T> tags);

        void onBitmapLoadFailed(ImageLoader loader, int errorCode, Set<T> tags);

        void onBitmapLoaded(ImageLoader loader, Bitmap bitmap, Set<T> tags);
    }

    /** The most bitmaps kept; the least recently used one goes first. */
    public static final int CACHE_SIZE = 60;

    /**
     * Not synchronised. onPostExecute runs on the main thread, so loadImage and clearCache must be
     * called there too.
     */
    public final Map<String, CachedImage> cache = new HashMap<>();
    public final Map<String, LoadTask> pending = new HashMap<>();
    public ImageLoaderListener listener;

    public ImageLoader(Context context) {
    }

    public void setListener(ImageLoaderListener listener) {
        this.listener = listener;
    }

    /**
     * Starts the download of url unless it is cached; a url already on its way only gains the tag.
     */
    public void loadImage(String url, Object tag) {
        // A cached url gets no listener call; the caller reads it with getCachedBitmap. Null or
        // empty urls are ignored.
        if (url == null || url.isEmpty() || cache.containsKey(url)) {
            return;
        }
        LoadTask task = pending.get(url);
        if (task != null) {
            // Tags are a set, so the same tag twice counts once.
            task.tags.add(tag);
            return;
        }
        task = new LoadTask(url);
        task.tags.add(tag);
        pending.put(url, task);
        if (listener != null) {
            // The unmodifiable set is a live view: tags added while the download runs show in it
            // too.
            listener.onBitmapsLoadStarted(this, Collections.unmodifiableSet(task.tags));
        }
        // The thread pool lets several covers download at once instead of one after another.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public Bitmap getCachedBitmap(String url) {
        CachedImage image = url == null ? null : cache.get(url);
        if (image == null) {
            return null;
        }
        // Marks the image as used now, so the least-recently-used eviction spares it.
        image.refreshTimestamp();
        return image.getBitmap();
    }

    /**
     * Cancels the downloads under way and drops the cached bitmaps.
     */
    public void clearCache() {
        for (LoadTask task : pending.values()) {
            // Cancelled tasks never reach onPostExecute, so their waiting tags get no result call.
            task.cancel(true);
        }
        pending.clear();
        cache.clear();
    }

    public class LoadTask extends AsyncTask<Void, Void, HttpResponse> {
        public final String url;
        public final Set<Object> tags = new HashSet<>();

        public LoadTask(String url) {
            this.url = url;
        }

        @Override
        protected HttpResponse doInBackground(Void... params) {
            HttpRequest request = new HttpRequest(url);
            request.setResponseType(HttpRequest.ResponseType.RequestBitmap);
            return new HttpRequestRunner(this).execute(request);
        }

        @Override
        protected void onPostExecute(HttpResponse response) {
            // A task no longer in pending for its url has lost the url to clearCache or a newer
            // load, and its result is dropped.
            if (pending.get(url) != this) {
                return;
            }
            pending.remove(url);
            Bitmap bitmap = response.getBitmap();
            if (bitmap != null) {
                if (cache.size() >= CACHE_SIZE) {
                    // At 60 entries the smallest CachedImage goes before the new one is added, so
                    // the cache never exceeds CACHE_SIZE.
                    cache.remove(Collections.min(cache.values()).getUrl());
                }
                cache.put(url, new CachedImage(url, bitmap));
            }
            // The bitmap is cached even when no listener is set.
            if (listener == null) {
                return;
            }
            if (bitmap != null) {
                listener.onBitmapLoaded(ImageLoader.this, bitmap, tags);
            } else {
                // On failure only the status code is passed, and nothing is cached, so the next
                // loadImage tries again.
                listener.onBitmapLoadFailed(ImageLoader.this, response.getResponseCode(), tags);
            }
        }
    }
}
