/*
 * Holds a row count and a unique-movie count for a collection filter and moves them to and from
 * JSON under total and movies; the one-count constructor sets both to the same number.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * Counts of the collection items a filter matches: rows (totalCount), and unique movies
 * (movieCount; a box set holds several).
 */
public class ItemSummary implements Serializable {
    public int totalCount;
    public int movieCount;

    public ItemSummary() {
    }

    public ItemSummary(int count) {
        this(count, count);
    }

    public ItemSummary(int totalCount, int movieCount) {
        this.totalCount = totalCount;
        this.movieCount = movieCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getMovieCount() {
        return movieCount;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("total", totalCount);
            json.put("movies", movieCount);
        } catch (JSONException e) {
            return null;
        }
        return json;
    }

    public boolean fromJson(JSONObject json) {
        // Only total is required; without it nothing is read and false is returned.
        if (json == null || !json.has("total")) {
            return false;
        }
        totalCount = json.optInt("total");
        // A missing movies value falls back to the total just read, so {"total":5} gives 5 and 5,
        // matching the one-count constructor.
        movieCount = json.optInt("movies", totalCount);
        return true;
    }
}
