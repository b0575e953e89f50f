/*
 * Wraps one SharedPreferences long lookup as a Callable, so the read can run later or on an
 * executor.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.concurrent.Callable;

public final class LongPreferenceCall implements Callable {
    public final SharedPreferences preferences;
    public final String key;
    public final Long defaultValue;

    public LongPreferenceCall(final SharedPreferences preferences, final String key, final Long defaultValue) {
        this.preferences = preferences;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    @Override
    public final Object call() {
        // The Long default is unboxed here, so a null default throws NullPointerException.
        return this.preferences.getLong(this.key, this.defaultValue);
    }
}
