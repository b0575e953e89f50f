package unnamed;

import android.app.Activity;

/**
 * Kept by an activity that it was made for; the activity builds one in onCreate.
 */
public class ActivityHelper {
    /**
     * Keeps no reference to the activity.
     */
    public ActivityHelper(Activity activity) {
    }
}
