package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The collection mode chosen per category on CollectionFilterFragment, kept in the app's
 * preferences as one JSON object of category id to mode.
 */
public class CollectionModeSettings {
    public static final String PREFERENCE_KEY = "CollectionModeSettings";

    public final Map<Integer, CategoryCache> categories = new HashMap<Integer, CategoryCache>();

    /**
     * Mode 0 counts the items added to the collection count, 1 the ones not added, 2 all of
     * them (no add-count criterion).
     */
    public static Boolean toAggregatedFlag(int mode) {
        if (mode == 0) {
            return Boolean.TRUE;
        }
        if (mode == 1) {
            return Boolean.FALSE;
        }
        // Any mode other than 0 or 1 is treated like 2.
        return null;
    }

    /** Returns null when nothing is stored or the stored text does not parse. */
    public static CollectionModeSettings load(Context context) {
        // Same preferences file CredentialStore uses; only the PREFERENCE_KEY entry belongs to
        // this class.
        SharedPreferences pref = context.getSharedPreferences("MyMoviesPrefs", Context.MODE_PRIVATE);
        String text = pref.getString(PREFERENCE_KEY, null);
        if (text == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(text);
            CollectionModeSettings settings = new CollectionModeSettings();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // For example {"5":2} sets category 5 to mode 2; optInt gives 0 for a value that
                // is not a number.
                settings.getCategorySettings(Integer.parseInt(key)).setMode(json.optInt(key));
            }
            return settings;
        } catch (JSONException e) {
            return null;
        }
    }

    public void save(Context context) {
        // Written from the map alone, so a category never touched is not stored and loads back as
        // mode 0 on first use.
        JSONObject json = new JSONObject();
        try {
            for (Map.Entry<Integer, CategoryCache> entry : categories.entrySet()) {
                json.put(String.valueOf(entry.getKey()), entry.getValue().getMode());
            }
        } catch (JSONException e) {
            return;
        }
        SharedPreferences pref = context.getSharedPreferences("MyMoviesPrefs", Context.MODE_PRIVATE);
        // apply writes in the background; the new value is readable at once from the same
        // preferences.
        pref.edit().putString(PREFERENCE_KEY, json.toString()).apply();
    }

    /** The settings of the category, created with mode 0 on first use. */
    public CategoryCache getCategorySettings(int categoryId) {
        CategoryCache cache = categories.get(categoryId);
        if (cache == null) {
            cache = new CategoryCache();
            categories.put(categoryId, cache);
        }
        return cache;
    }
}
