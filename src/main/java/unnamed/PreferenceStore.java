package unnamed;

import android.content.SharedPreferences;

/**
 * Gives the SharedPreferences a LongPreference reads and writes.
 */
public interface PreferenceStore {
    SharedPreferences getPreferences();
}
