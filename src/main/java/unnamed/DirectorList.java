/*
 * Directors live in a static list that stays null until the cache file is read or the download
 * returns. getAll returns that field as it stands, so a call made while the file is stale or
 * missing gets null and must be repeated later.
 */
package unnamed;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The directors the collection's filter offers, with how many titles each is credited for: from
 * the JsonCache while younger than 7 days, else fetched from the server for the next use.
 */
public abstract class DirectorList {

    public static class Director {
        public final int id;
        public final String name;
        public final int creditCount;

        public Director(int id, String name, int creditCount) {
            this.id = id;
            this.name = name;
            this.creditCount = creditCount;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getCreditCount() {
            return creditCount;
        }
    }

    public static List<Director> directors;
    public static JsonRequest request;

    public static List<Director> getAll(Context context) {
        if (directors == null) {
            final CacheTask cache = new CacheTask(context, "JsonCache");
            Date timestamp = cache.getTimestamp("directors.json");
            JSONObject cached;
            // Age in whole days comes from integer division of milliseconds by 86400000. A file 6
            // days 23 hours old gives 6 and is used, while one 7 days old gives 7 and is fetched
            // again. A file that fails to parse also falls through to the download.
            if (timestamp != null && (new Date().getTime() - timestamp.getTime()) / 86400000 < 7
                    && (cached = cache.readJson("directors.json")) != null) {
                directors = parse(cached);
            } else if (request == null) {
                BaseRequest r = new BaseRequest();
                r.setUrl("https://m.catalog.example/api/movies/directors.php");
                r.jsonListener = new JsonRequest.Listener() {
                    @Override
                    public void onResult(JsonRequest jsonRequest, JSONObject result) {
                        directors = parse(result);
                        // The list is set before the file is written, so it is kept in memory even
                        // when writeJson fails.
                        cache.writeJson("directors.json", result);
                        request = null;
                    }

                    @Override
                    public void onError(JsonRequest jsonRequest, ErrorInfo error) {
                        request = null;
                    }
                };
                request = r;
                r.start();
            }
        }
        return directors;
    }

    /** Items with id <= 0 or no name are left out. */
    public static List<Director> parse(JSONObject json) {
        List<Director> list = new ArrayList<Director>();
        // A null object, or one without an items array, gives an empty list, never null.
        JSONArray items = json == null ? null : json.optJSONArray("items");
        if (items != null) {
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.optJSONObject(i);
                if (item != null && item.optInt("id", 0) > 0 && item.optString("name", "").length() > 0) {
                    list.add(new Director(item.optInt("id"), item.optString("name"), item.optInt("credits", 0)));
                }
            }
        }
        return list;
    }
}
