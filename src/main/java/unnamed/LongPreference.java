/*
 * Caches a long preference stored in a PreferenceStore's SharedPreferences under a fixed,
 * non-empty key, returning a default when the key is absent.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;
import android.content.SharedPreferences;

public final class LongPreference {

    public boolean loaded;
    public long cachedValue;
    public final long defaultValue;
    public final String key;
    public final PreferenceStore store;

    public LongPreference(PreferenceStore preferenceStore, String key, long defaultValue) {
        this.store = preferenceStore;
        Preconditions.checkNotEmpty(key);
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public final long getValue() {
        // Only the first read touches storage; later reads return the cached value.
        if (!this.loaded) {
            this.loaded = true;
            this.cachedValue = this.store.getPreferences().getLong(this.key, this.defaultValue);
        }
        return this.cachedValue;
    }

    public final void setValue(long value) {
        SharedPreferences.Editor edit = this.store.getPreferences().edit();
        edit.putLong(this.key, value);
        // apply writes in the background, so the cache is set directly and getValue returns the
        // new value at once.
        edit.apply();
        this.cachedValue = value;
    }
}
