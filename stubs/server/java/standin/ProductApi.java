// Stand-in for the app's web backend (not available): products, barcode lookup, online search,
// deals, price tracks and ratings, answered from the data files standin/products.json and
// standin/deals.json. Price tracks and ratings are kept per user while the server runs.
package standin;

import static standin.CollectionApi.intParam;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductApi {
    static final int PAGE_SIZE = 20;
    /** Retailer blocks of a product that can hold a price track, by the app's Retailer codes. */
    static final String[] TRACKABLE = {"amazon", "itunes", "ituneshd", "steam"};
    static final int[] TRACKABLE_IDS = {1, 6, 7, 12};
    /** Keys of a product that the lists (barcode, search, deals) hand out. */
    static final String[] LIST_KEYS = {"gpid", "pid", "categoryid", "title", "the", "titlesort", "coverurl0", "url",
            "edition", "extended", "countrycode", "rating", "gtin", "studio", "studioid", "runtime", "year",
            "releasetimestamp", "movieid", "genreids", "othereditiongpids"};
    /** Track durations in seconds by the "expire" code, counted as the app does (a month 30 days, a year 360);
     *  any other code is ten years. */
    static final long[] EXPIRE = {311040000L, 604800L, 2592000L, 7776000L, 15552000L, 31104000L, 93312000L, 155520000L};

    /** Error codes of these endpoints (beside StandInServer's 2 and 5). */
    static final int ERROR_NOT_FOUND = 6;
    static final int ERROR_TRACKED = 7;

    final List<JSONObject> products = new ArrayList<>();
    final List<JSONObject> deals = new ArrayList<>();
    final Map<Integer, List<JSONObject>> tracks = new HashMap<>();
    final Map<Integer, Map<Integer, Integer>> ratings = new HashMap<>();
    int nextTrackId = 1;
    StandInServer server;

    public ProductApi() {
        JSONArray p = StandInServer.readJson("products.json").optJSONArray("products");
        for (int i = 0; i < p.length(); i++) {
            products.add(p.optJSONObject(i));
        }
        JSONArray d = StandInServer.readJson("deals.json").optJSONArray("deals");
        for (int i = 0; i < d.length(); i++) {
            deals.add(d.optJSONObject(i));
        }
    }

    public void register(StandInServer server) {
        this.server = server;
        server.route("/api/products/get.php", call -> product(call.params, call.userId, call.base));
        server.route("/api/products/barcode.php", call -> barcode(call.params, call.base));
        server.route("/api/products/search.php", call -> search(call.params, call.base));
        server.route("/api/deals/list.php", call -> deals(call.params, call.userId, call.base));
        server.route("/api/pricetracker/list.php", call -> trackList(call.params, call.requireUser(), call.base));
        server.route("/api/pricetracker/add.php", call -> trackAdd(call.params, call.requireUser()));
        server.route("/api/pricetracker/edit.php", call -> trackEdit(call.params, call.requireUser()));
        server.route("/api/pricetracker/delete.php", call -> trackDelete(call.params, call.requireUser()));
        server.route("/api/rating.php", call -> rating(call.params, call.userId));
    }

    static long now() {
        return System.currentTimeMillis() / 1000L;
    }

    JSONObject productByGpid(int gpid) {
        for (JSONObject product : products) {
            if (product.optInt("gpid") == gpid) {
                return product;
            }
        }
        return null;
    }

    /** Copy of the product with a cover URL on this server. */
    static JSONObject copy(JSONObject product, String[] keys, String base) throws JSONException {
        JSONObject out = keys == null ? new JSONObject(product.toString()) : new JSONObject(product, keys);
        String cover = out.optString("coverurl0");
        if (cover.startsWith("/")) {
            out.put("coverurl0", base + cover);
        }
        return out;
    }

    static JSONObject hash() throws JSONException {
        return new JSONObject().put("hash", Long.toHexString(System.nanoTime()));
    }

    List<JSONObject> tracksOf(int userId) {
        return tracks.computeIfAbsent(userId, k -> new ArrayList<>());
    }

    /** /api/products/get.php: gpid | productid | categoryid; with a session each trackable store gets "pricetrack". */
    public synchronized JSONObject product(Map<String, String> params, Integer userId, String base) throws JSONException {
        int gpid = intParam(params, "gpid", 0);
        int pid = intParam(params, "productid", 0);
        int categoryId = intParam(params, "categoryid", 0);
        JSONObject found = null;
        for (JSONObject product : products) {
            if ((gpid > 0 && product.optInt("gpid") == gpid)
                    || (gpid <= 0 && pid > 0 && product.optInt("pid") == pid
                    && (categoryId <= 0 || product.optInt("categoryid") == categoryId))) {
                found = product;
                break;
            }
        }
        if (found == null) {
            throw new StandInServer.ApiError(ERROR_NOT_FOUND, "Product not found");
        }
        JSONObject item = copy(found, null, base);
        // Kept for the deals filter only; the app reads neither.
        item.remove("genre");
        item.remove("packagingtype");
        if (userId != null) {
            for (int i = 0; i < TRACKABLE.length; i++) {
                JSONObject store = item.optJSONObject(TRACKABLE[i]);
                if (store == null) {
                    continue;
                }
                JSONObject pricetrack = new JSONObject().put("id", 0);
                for (JSONObject track : tracksOf(userId)) {
                    if (track.optInt("gpid") == item.optInt("gpid") && track.optInt("retailer") == TRACKABLE_IDS[i]) {
                        pricetrack.put("id", track.optInt("id")).put("price", track.optInt("price"))
                                .put("pricerange", track.optInt("pricerange"))
                                .put("expiretimestamp", track.optLong("expiretimestamp"));
                    }
                }
                store.put("pricetrack", pricetrack);
            }
        }
        return new JSONObject().put("item", item);
    }

    /** /api/products/barcode.php: the products whose GTIN is the code (leading zeros aside). */
    public synchronized JSONObject barcode(Map<String, String> params, String base) throws JSONException {
        String code = params.containsKey("barcode") ? params.get("barcode").trim().replaceFirst("^0+", "") : "";
        JSONArray items = new JSONArray();
        for (JSONObject product : products) {
            if (product.optString("gtin").replaceFirst("^0+", "").equals(code)) {
                items.put(copy(product, LIST_KEYS, base));
            }
        }
        return new JSONObject().put("items", items);
    }

    /** /api/products/search.php: q (words all found in the title), page (from 0). */
    public synchronized JSONObject search(Map<String, String> params, String base) throws JSONException {
        String phrase = params.containsKey("q") ? params.get("q").trim().toLowerCase(Locale.ROOT) : "";
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject product : products) {
            String title = (product.optString("the") + " " + product.optString("title") + " "
                    + product.optString("edition")).toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String word : phrase.split("\\s+")) {
                all &= title.contains(word);
            }
            if (all) {
                found.add(product);
            }
        }
        found.sort(Comparator.comparing(p -> p.optString("titlesort")));
        return page(found, intParam(params, "page", 0), null, base);
    }

    JSONObject page(List<JSONObject> list, int page, List<JSONObject> extra, String base) throws JSONException {
        JSONArray items = new JSONArray();
        for (int i = page * PAGE_SIZE; i >= 0 && i < list.size() && i < (page + 1) * PAGE_SIZE; i++) {
            JSONObject item = copy(list.get(i), LIST_KEYS, base);
            if (extra != null) {
                JSONObject deal = extra.get(i);
                item.put("price", deal.optInt("price"));
                // A deal is for one store: its country is the store's.
                item.put("countrycode", deal.optString("countrycode"));
            }
            items.put(item);
        }
        return new JSONObject().put("items", items).put("totalcount", list.size()).put("page", page);
    }

    /** /api/deals/list.php: the fields of the app's deals filter (category 0, the format "All": every format); sortby 0 popularity, 1 newest deal, 2 price, 3 today's. */
    public synchronized JSONObject deals(Map<String, String> params, Integer userId, String base) throws JSONException {
        String country = params.getOrDefault("country", "ALL");
        int category = intParam(params, "category", -1);
        int retailer = intParam(params, "retailer", 0);
        String genre = params.getOrDefault("genre", "all");
        int studioId = intParam(params, "studioid", 0);
        int packaging = intParam(params, "packaging", 0);
        int releases = intParam(params, "releases", 0);
        int popularity = intParam(params, "popularity", 0);
        int tracked = intParam(params, "pricetracking", 0);
        int sortBy = intParam(params, "sortby", 0);
        long now = now();
        List<JSONObject> matched = new ArrayList<>();
        List<JSONObject> matchedProducts = new ArrayList<>();
        for (JSONObject deal : deals) {
            JSONObject product = productByGpid(deal.optInt("gpid"));
            if (product == null
                    || !(country.isEmpty() || country.equalsIgnoreCase("ALL") || country.equalsIgnoreCase(deal.optString("countrycode")))
                    || (category > 0 && deal.optInt("category") != category)
                    || (retailer > 0 && deal.optInt("retailer") != retailer)
                    || !(genre.isEmpty() || genre.equalsIgnoreCase("all") || genre.equalsIgnoreCase(product.optString("genre")))
                    || (studioId > 0 && product.optInt("studioid") != studioId)
                    || (packaging > 0 && product.optInt("packagingtype") != packaging)
                    || (releases == 1 && product.optLong("releasetimestamp") > now)
                    || (releases == 2 && product.optLong("releasetimestamp") <= now)
                    || deal.optInt("popularity") < popularity
                    || (tracked > 0 && !isTracked(userId, deal.optInt("gpid")))) {
                continue;
            }
            matched.add(deal);
        }
        Comparator<JSONObject> order;
        if (sortBy == 1) {
            order = Comparator.comparingLong(d -> -d.optLong("dealtimestamp"));
        } else if (sortBy == 2) {
            order = Comparator.comparingInt(d -> d.optInt("price"));
        } else if (sortBy == 3) {
            order = Comparator.comparingLong(d -> -(d.optLong("dealtimestamp") / 86400L));
        } else {
            order = Comparator.comparingInt(d -> -d.optInt("popularity"));
        }
        matched.sort(order);
        for (JSONObject deal : matched) {
            matchedProducts.add(productByGpid(deal.optInt("gpid")));
        }
        return page(matchedProducts, intParam(params, "page", 0), matched, base);
    }

    boolean isTracked(Integer userId, int gpid) {
        if (userId == null) {
            return false;
        }
        for (JSONObject track : tracksOf(userId)) {
            if (track.optInt("gpid") == gpid) {
                return true;
            }
        }
        return false;
    }

    /** /api/pricetracker/list.php: the user's tracks with the store's current price, ordered by sortby. */
    public synchronized JSONObject trackList(Map<String, String> params, int userId, String base) throws JSONException {
        long now = now();
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject track : tracksOf(userId)) {
            JSONObject product = productByGpid(track.optInt("gpid"));
            JSONObject store = product.optJSONObject(storeKey(track.optInt("retailer")));
            int price = store != null ? store.optInt("price") : 0;
            int myPrice = track.optInt("price");
            JSONObject row = copy(product, new String[]{"gpid", "categoryid", "title", "coverurl0", "countrycode",
                    "releasetimestamp"}, base);
            row.put("id", track.optInt("id"))
                    .put("currency", store != null ? store.optString("currency") : "")
                    .put("price", price)
                    .put("coupon", 0)
                    .put("myprice", myPrice)
                    .put("pricerange", track.optInt("pricerange"))
                    .put("pricematch", price > 0 && price <= myPrice + track.optInt("pricerange") ? 1 : 0)
                    .put("percentmatch", 0)
                    .put("inactive", track.optLong("expiretimestamp") < now ? 1 : 0)
                    .put("incoll", inCollection(userId, product) ? 1 : 0)
                    .put("expiretimestamp", track.optLong("expiretimestamp"))
                    .put("pricechangetime", track.optLong("pricechangetime"));
            rows.add(row);
        }
        Comparator<JSONObject> byTitle = Comparator.comparing(r -> r.optString("title"));
        Comparator<JSONObject> order;
        switch (params.getOrDefault("sortby", "")) {
            case "pricechangetime": order = Comparator.comparingLong(r -> -r.optLong("pricechangetime")); break;
            case "pricematch": order = Comparator.comparingInt(r -> -r.optInt("pricematch")); break;
            case "releasedate": order = Comparator.comparingLong(r -> r.optLong("releasetimestamp")); break;
            case "releasedatedesc": order = Comparator.comparingLong(r -> -r.optLong("releasetimestamp")); break;
            case "price": order = Comparator.comparingInt(r -> r.optInt("price")); break;
            case "pricedesc": order = Comparator.comparingInt(r -> -r.optInt("price")); break;
            case "myprice": order = Comparator.comparingInt(r -> r.optInt("myprice")); break;
            case "mypricedesc": order = Comparator.comparingInt(r -> -r.optInt("myprice")); break;
            case "diff": order = Comparator.comparingInt(r -> r.optInt("price") - r.optInt("myprice")); break;
            case "diffdesc": order = Comparator.comparingInt(r -> r.optInt("myprice") - r.optInt("price")); break;
            default: order = byTitle;
        }
        rows.sort(order.thenComparing(byTitle));
        JSONArray items = new JSONArray();
        for (JSONObject row : rows) {
            row.remove("pricechangetime");
            items.put(row);
        }
        JSONObject out = new JSONObject().put("items", items);
        if (rows.isEmpty()) {
            out.put("message", "You have no price tracked items.");
        }
        return out;
    }

    /** Whether the product is in the user's collection (DATA's CollectionApi keeps it). */
    boolean inCollection(int userId, JSONObject product) throws JSONException {
        return server != null
                && server.collections.item(userId, product.optInt("categoryid"), product.optInt("pid")) != null;
    }

    static String storeKey(int retailer) {
        for (int i = 0; i < TRACKABLE_IDS.length; i++) {
            if (TRACKABLE_IDS[i] == retailer) {
                return TRACKABLE[i];
            }
        }
        return "amazon";
    }

    static long expiry(Map<String, String> params) {
        int code = intParam(params, "expire", 0);
        return now() + EXPIRE[code >= 1 && code <= 7 ? code : 0];
    }

    /** /api/pricetracker/add.php: gpid, price, pricerange, expire, retailer. */
    public synchronized JSONObject trackAdd(Map<String, String> params, int userId) throws JSONException {
        int gpid = intParam(params, "gpid", 0);
        int retailer = intParam(params, "retailer", 1);
        JSONObject product = productByGpid(gpid);
        if (product == null || product.optJSONObject(storeKey(retailer)) == null) {
            throw new StandInServer.ApiError(ERROR_NOT_FOUND, "Product not found");
        }
        for (JSONObject track : tracksOf(userId)) {
            if (track.optInt("gpid") == gpid && track.optInt("retailer") == retailer) {
                throw new StandInServer.ApiError(ERROR_TRACKED, "This product is already price tracked");
            }
        }
        tracksOf(userId).add(new JSONObject().put("id", nextTrackId++).put("gpid", gpid).put("retailer", retailer)
                .put("price", intParam(params, "price", 0)).put("pricerange", intParam(params, "pricerange", 0))
                .put("expiretimestamp", expiry(params)).put("pricechangetime", now()));
        return hash();
    }

    JSONObject track(Map<String, String> params, int userId) {
        int id = intParam(params, "id", 0);
        for (JSONObject track : tracksOf(userId)) {
            if (track.optInt("id") == id) {
                return track;
            }
        }
        throw new StandInServer.ApiError(ERROR_NOT_FOUND, "Price tracked item not found");
    }

    /** /api/pricetracker/edit.php: id, price, pricerange (each kept when not sent), expire. */
    public synchronized JSONObject trackEdit(Map<String, String> params, int userId) throws JSONException {
        JSONObject track = track(params, userId);
        track.put("price", intParam(params, "price", track.optInt("price")))
                .put("pricerange", intParam(params, "pricerange", track.optInt("pricerange")))
                .put("expiretimestamp", expiry(params));
        return hash();
    }

    /** /api/pricetracker/delete.php: id. */
    public synchronized JSONObject trackDelete(Map<String, String> params, int userId) throws JSONException {
        tracksOf(userId).remove(track(params, userId));
        return hash();
    }

    /**
     * /api/rating.php: movieid, itemid, action get|set|delete (these two need a session), rating. Answers
     * the user's rating (when there is one), the number of ratings of the movie, and the other edition
     * of the movie as linkeditemid.
     */
    public synchronized JSONObject rating(Map<String, String> params, Integer userId) throws JSONException {
        int movieId = intParam(params, "movieid", 0);
        int itemId = intParam(params, "itemid", 0);
        String action = params.getOrDefault("action", "get");
        JSONObject movie = null;
        int linked = 0;
        for (JSONObject product : products) {
            boolean ofMovie = product.optInt("movieid") == movieId || product.optInt("gpid") == movieId;
            if (ofMovie && movie == null) {
                movie = product;
            }
            if (ofMovie && product.optInt("movieid") == movieId && linked == 0 && product.optInt("gpid") != itemId) {
                linked = product.optInt("gpid");
            }
        }
        if (movie == null) {
            throw new StandInServer.ApiError(ERROR_NOT_FOUND, "Movie not found");
        }
        if (userId == null && !action.equals("get")) {
            throw new StandInServer.ApiError(StandInServer.ERROR_SESSION, "Please log in to rate.");
        }
        Map<Integer, Integer> mine = userId == null ? new HashMap<>() : ratings.computeIfAbsent(userId, k -> new HashMap<>());
        if (action.equals("set")) {
            int rating = intParam(params, "rating", -1);
            if (rating < 1 || rating > 10) {
                throw new StandInServer.ApiError(StandInServer.ERROR_INVALID, "Rating must be 1 to 10");
            }
            mine.put(movieId, rating);
        } else if (action.equals("delete")) {
            mine.remove(movieId);
        }
        int count = 0;
        for (Map<Integer, Integer> user : ratings.values()) {
            count += user.containsKey(movieId) ? 1 : 0;
        }
        JSONObject out = new JSONObject().put("numratings", count).put("action", action)
                .put("itemid", itemId).put("linkeditemid", linked);
        if (mine.containsKey(movieId)) {
            out.put("userrating", mine.get(movieId));
        }
        return out;
    }
}
