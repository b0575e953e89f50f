/*
 * Wraps one CacheTask over the app's whole cache folder. Each call to computeSize or clear starts
 * a fresh AsyncTask, so calls are never queued behind one another, and the result arrives in
 * onPostExecute on the main thread.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

/**
 * Measures and clears the app's cache folder (cached covers and JSON) off the main thread and
 * reports to its CacheTask.CacheListener on the main thread.
 */
public class CacheManager {
    public final CacheTask cache;
    /**
     * Read when a task finishes, not when it starts, so the listener set at that moment gets the
     * result. When it is null, the result is dropped.
     */
    public CacheTask.CacheListener listener;

    public CacheManager(Context context) {
        this.cache = new CacheTask(context.getCacheDir());
    }

    public void setCacheListener(CacheTask.CacheListener listener) {
        this.listener = listener;
    }

    /**
     * executeOnExecutor with THREAD_POOL_EXECUTOR runs this beside other AsyncTasks instead of on
     * the default serial executor. A size count and a clear may therefore overlap.
     */
    public void computeSize() {
        new AsyncTask<Void, Void, Long>() {
            @Override
            protected Long doInBackground(Void... voids) {
                return cache.computeSize();
            }

            @Override
            protected void onPostExecute(Long size) {
                if (listener != null) {
                    listener.onSizeComputed(cache, size);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void clear() {
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... voids) {
                return cache.clear();
            }

            @Override
            protected void onPostExecute(Boolean success) {
                if (listener != null) {
                    listener.onCleared(cache, success);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
