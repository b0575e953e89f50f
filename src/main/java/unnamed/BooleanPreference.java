/*
 * Caches one boolean kept under a non-empty key in the ConfigStore's SharedPreferences. The first
 * getValue reads the stored value, or the default if none is stored; later calls return the cached
 * field. setValue writes through and updates the cache.
 */
package unnamed;

import android.content.SharedPreferences;
import com.google.android.gms.common.internal.Preconditions;

/**
 * Represents a boolean value stored in a {@link SharedPreferences}.
 */
public final class BooleanPreference {
    public final String key;
    public final boolean defaultValue;
    public final ConfigStore preferences;
    public boolean initialized;
    public boolean value;

    public BooleanPreference(ConfigStore preferences, String key, boolean defaultValue) {
        this.preferences = preferences;
        Preconditions.checkNotEmpty(key);
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public final boolean getValue() {
        if (!initialized) {
            initialized = true;
            this.value = preferences.getSharedPreferences().getBoolean(key, defaultValue);
        }

        return this.value;
    }

    public final void setValue(boolean value) {
        SharedPreferences.Editor editor = preferences.getSharedPreferences().edit();
        editor.putBoolean(key, value);
        // apply() saves in the background. Because initialized is not set here, a getValue that
        // has not read yet still loads from the preferences, which already hold the new value in
        // memory.
        editor.apply();
        this.value = value;
    }
}
