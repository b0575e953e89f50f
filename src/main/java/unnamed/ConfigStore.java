package unnamed;

import android.content.SharedPreferences;

/**
 * Gives the SharedPreferences a BooleanPreference reads and writes.
 */
public interface ConfigStore {
    /**
     * Every BooleanPreference read and write goes to the preferences returned here.
     */
    SharedPreferences getSharedPreferences();
}
