// Stand-in for the app's web backend (not available): release calendars (also theatrical, category
// 20), news, forum events, new releases and push tokens, answered from the data files
// standin/feeds/*.json; a release row shows its product of standin/products.json. Push tokens are
// kept while the server runs.
package standin;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedApi {
    public static final int NEWS_PAGE_SIZE = 10;
    public static final int EVENTS_PAGE_SIZE = 10;
    /** Keys of a product that its release rows show (its genre goes under the app's blank key ""). */
    static final String[] PRODUCT_KEYS = {"gpid", "title", "the", "edition", "extended", "year", "runtime", "mpaa",
            "countrycode", "coverurl0", "rating"};

    final List<JSONObject> releases = list("releases.json");
    final List<JSONObject> news = list("news.json");
    final List<JSONObject> events = list("events.json");
    final List<JSONObject> newReleases = list("newreleases.json");
    /** Push tokens on the server: {token, type, userid}. */
    public final List<JSONObject> tokens = new ArrayList<>();
    StandInServer server;

    public void register(StandInServer server) {
        this.server = server;
        server.route("/api/products/releasecalendar.php", call -> releases(call.params, call.base));
        server.route("/api/news.php", call -> news(call.params));
        server.route("/api/forum/events.php", call -> events(call.params, call.requireUser()));
        server.route("/api/products/newreleases.php", call -> newReleases(call.params, call.requireUser(), call.base));
        server.route("/api/push/register.php", call -> token(call.params, call.userId, true));
        server.route("/api/push/unregister.php", call -> token(call.params, call.userId, false));
    }

    static List<JSONObject> list(String name) {
        try (InputStream in = FeedApi.class.getResourceAsStream("/standin/feeds/" + name)) {
            JSONArray items = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("items");
            List<JSONObject> result = new ArrayList<>();
            for (int i = 0; i < items.length(); i++) {
                result.add(items.getJSONObject(i));
            }
            return result;
        } catch (Exception e) {
            throw new IllegalStateException("standin/feeds/" + name, e);
        }
    }

    static int intParam(Map<String, String> params, String name, int fallback) {
        return (int) longParam(params, name, fallback);
    }

    static long longParam(Map<String, String> params, String name, long fallback) {
        String value = params.get(name);
        try {
            return value == null || value.isEmpty() ? fallback : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            throw new StandInServer.ApiError(2, "Invalid " + name);
        }
    }

    static String absolute(String base, String path) {
        return path.startsWith("/") ? base + path : path;
    }

    /**
     * The release day of a data entry in Unix seconds: its day of the month "monthoffset" months
     * from the current one, at noon UTC.
     */
    public static long releaseTime(JSONObject release) {
        Calendar day = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        day.set(Calendar.DAY_OF_MONTH, 1);
        day.add(Calendar.MONTH, release.optInt("monthoffset"));
        day.set(Calendar.DAY_OF_MONTH, release.optInt("day"));
        day.set(Calendar.HOUR_OF_DAY, 12);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        return day.getTimeInMillis() / 1000L;
    }

    /**
     * /api/products/releasecalendar.php: categoryid (20 = theatrical), month (1-12), year, country,
     * collectables=1, imgsz -> {items:[...]} of that month by release day.
     */
    public synchronized JSONObject releases(Map<String, String> params, String base) throws JSONException {
        int category = intParam(params, "categoryid", 0);
        int month = intParam(params, "month", 0);
        int year = intParam(params, "year", 0);
        if (category <= 0 || month < 1 || month > 12 || year <= 0) {
            throw new StandInServer.ApiError(2, "Missing category or month");
        }
        String country = params.get("country");
        boolean collectables = "1".equals(params.get("collectables"));
        String size = "1".equals(params.get("imgsz")) ? "_medium" : "_small";
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject release : releases) {
            long time = releaseTime(release);
            Calendar day = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            day.setTimeInMillis(time * 1000L);
            if (release.optInt("categoryid") != category || day.get(Calendar.YEAR) != year
                    || day.get(Calendar.MONTH) + 1 != month
                    || (country != null && !country.equalsIgnoreCase(release.optString("country")))
                    || (collectables && release.optInt("collectable") != 1)) {
                continue;
            }
            JSONObject product = server.products.productByGpid(release.optInt("gpid"));
            JSONObject item = new JSONObject(product, PRODUCT_KEYS).put("", product.optString("genre"));
            item.put("releasetimestamp", time);
            item.put("coverurl0", absolute(base, item.optString("coverurl0").replace("_medium", size)));
            found.add(item);
        }
        found.sort((a, b) -> Long.compare(a.optLong("releasetimestamp"), b.optLong("releasetimestamp")));
        return new JSONObject().put("items", new JSONArray(found));
    }

    /**
     * /api/news.php: startid (only articles after it; 0 = all), ts (none newer), key, page (from 0)
     * -> {totalcount, page, items}, newest first.
     */
    public synchronized JSONObject news(Map<String, String> params) throws JSONException {
        long startId = longParam(params, "startid", 0);
        long ts = longParam(params, "ts", Long.MAX_VALUE);
        int page = intParam(params, "page", 0);
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject article : news) {
            if (article.optLong("id") > startId && article.optLong("timestamp") <= ts) {
                found.add(article);
            }
        }
        return page(found, page, NEWS_PAGE_SIZE).put("page", page);
    }

    /**
     * /api/forum/events.php (logged in): ts (none newer), offset (page from 0) -> {totalcount,
     * offset, items} of the user's events, newest first.
     */
    public synchronized JSONObject events(Map<String, String> params, int userId) throws JSONException {
        long ts = longParam(params, "ts", Long.MAX_VALUE);
        int offset = intParam(params, "offset", 0);
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject event : events) {
            if (event.optInt("userid") == userId && event.optLong("timestamp") <= ts) {
                found.add(event);
            }
        }
        return page(found, offset, EVENTS_PAGE_SIZE).put("offset", offset);
    }

    /**
     * /api/products/newreleases.php (logged in): imgsz -> {items} of the new releases listed for
     * the user.
     */
    public synchronized JSONObject newReleases(Map<String, String> params, int userId, String base) throws JSONException {
        String size = "1".equals(params.get("imgsz")) ? "_medium" : "_small";
        JSONArray found = new JSONArray();
        for (JSONObject release : newReleases) {
            if (release.optInt("userid") == userId) {
                JSONObject item = new JSONObject(release.toString());
                item.remove("userid");
                item.put("coverurl0", absolute(base, item.optString("coverurl0").replace("_small", size)));
                found.put(item);
            }
        }
        return new JSONObject().put("items", found);
    }

    /**
     * /api/push/register.php and /api/push/unregister.php: token, type ("fcm" or "gcm") ->
     * {hash}. A token is kept once, with the user who sent it (0 without a session).
     */
    public synchronized JSONObject token(Map<String, String> params, Integer userId, boolean register) throws JSONException {
        String token = params.get("token");
        String type = params.get("type");
        if (token == null || token.isEmpty() || !("fcm".equals(type) || "gcm".equals(type))) {
            throw new StandInServer.ApiError(2, "Missing token or type");
        }
        tokens.removeIf(t -> token.equals(t.optString("token")));
        if (register) {
            tokens.add(new JSONObject().put("token", token).put("type", type).put("userid", userId == null ? 0 : userId));
        }
        return new JSONObject().put("hash", Integer.toHexString(tokens.hashCode()));
    }

    static JSONObject page(List<JSONObject> found, int page, int size) throws JSONException {
        JSONArray items = new JSONArray();
        for (int i = Math.max(page, 0) * size; i < found.size() && items.length() < size; i++) {
            items.put(found.get(i));
        }
        return new JSONObject().put("totalcount", found.size()).put("items", items);
    }
}
