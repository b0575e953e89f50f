package unnamed;

import android.util.Log;

/**
 * The app's logging helper: messages and errors to the Android log.
 */
public class Logger {
    /**
     * One tag for every message, so logcat can filter the app's output by it.
     */
    private static final String TAG = "MyMovies";

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
