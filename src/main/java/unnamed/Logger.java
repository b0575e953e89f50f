package unnamed;

import android.util.Log;

/**
 * The app's logging helper (also called Log2 in some files).
 */
public class Logger {
    private static final String TAG = "MyMovies";

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
