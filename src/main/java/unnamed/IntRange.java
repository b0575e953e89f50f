/*
 * Holds an inclusive min and max pair and moves it to and from a JSON object under the keys min
 * and max.
 */
package unnamed;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An inclusive range of ints (years, ratings, runtimes) in a collection filter.
 */
public class IntRange implements Serializable {
    public int min;
    public int max;

    public IntRange() {
    }

    public IntRange(int min, int max) {
        this.min = min;
        this.max = max;
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("min", min);
            json.put("max", max);
        } catch (JSONException e) {
            // A failed put yields null rather than a half-filled object.
            return null;
        }
        return json;
    }

    public boolean fromJson(JSONObject json) {
        // Returns false and leaves both fields unchanged unless both keys are present; a present
        // value that is not a number reads as 0 through optInt.
        if (json == null || !json.has("min") || !json.has("max")) {
            return false;
        }
        min = json.optInt("min");
        max = json.optInt("max");
        return true;
    }
}
