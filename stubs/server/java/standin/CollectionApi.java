// Stand-in for the app's web backend (not available): each user's collection per category
// (download, add, edit, remove) and the lists the collection filters use (studios, aspect ratios,
// retailers, directors), answered from the data file standin/collections.json and the products of
// standin/products.json. Changes are kept while the server runs.
package standin;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CollectionApi {
    /** Error codes the app's add handles: 9 failed, 11 update your collection first, 13 already added. */
    static final int ERROR_ADD_FAILED = 9;
    static final int ERROR_UPDATE_FIRST = 11;
    static final int ERROR_NOT_IN_COLLECTION = 12;
    static final int ERROR_ALREADY_ADDED = 13;

    /** Product keys a collection item carries (the rest of an item are the user's values). */
    static final String[] PRODUCT_KEYS = {"gpid", "pid", "title", "the", "titlesort", "coverurl0", "url", "edition",
            "extended", "countrycode", "rating", "gtin", "studio", "studioid", "runtime", "year", "releasetimestamp",
            "movieid", "genreids", "tv", "publisher"};

    /** user id -> category id -> {collection_types, collection} */
    final Map<Integer, Map<Integer, JSONObject>> collections = new HashMap<>();
    final JSONObject lists;
    final JSONArray products;

    public CollectionApi() {
        JSONObject data = StandInServer.readJson("collections.json");
        lists = data;
        products = StandInServer.readJson("products.json").optJSONArray("products");
        JSONObject users = data.optJSONObject("collections");
        for (Iterator<String> u = users.keys(); u.hasNext(); ) {
            String user = u.next();
            Map<Integer, JSONObject> categories = new HashMap<>();
            JSONObject byCategory = users.optJSONObject(user);
            for (Iterator<String> c = byCategory.keys(); c.hasNext(); ) {
                String category = c.next();
                categories.put(Integer.parseInt(category), byCategory.optJSONObject(category));
            }
            collections.put(Integer.parseInt(user), categories);
        }
    }

    public void register(StandInServer server) {
        server.route("/api/collection/get.php", call -> get(call.requireUser(), call.params, call.base));
        server.route("/api/collection/add.php", call -> add(call.requireUser(), call.params));
        server.route("/api/collection/update.php", call -> update(call.requireUser(), call.params));
        server.route("/api/collection/remove.php", call -> remove(call.requireUser(), call.params));
        server.route("/api/movies/studios.php", call -> list("studios", "id"));
        server.route("/api/movies/directors.php", call -> list("directors", "id"));
        // The aspect ratios' and retailers' id keys are blank in the app (""): they are served so.
        server.route("/api/aspectratios.php", call -> list("aspectratios", ""));
        server.route("/api/", call -> list("retailers", ""));
    }

    static int intParam(Map<String, String> params, String name, int fallback) {
        String value = params.get(name);
        if (value == null || value.isEmpty()) {
            return fallback;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The user's category (created empty when the user has none yet). */
    JSONObject category(int userId, int categoryId) throws JSONException {
        Map<Integer, JSONObject> categories = collections.computeIfAbsent(userId, k -> new HashMap<>());
        JSONObject category = categories.get(categoryId);
        if (category == null) {
            category = new JSONObject().put("collection_types", new JSONArray()).put("collection", new JSONArray());
            categories.put(categoryId, category);
        }
        return category;
    }

    /** The item of a product in the user's category, or null. */
    public synchronized JSONObject item(int userId, int categoryId, int productId) throws JSONException {
        JSONArray items = category(userId, categoryId).optJSONArray("collection");
        int index = indexOf(items, productId);
        return index < 0 ? null : new JSONObject(items.optJSONObject(index).toString());
    }

    static int indexOf(JSONArray items, int productId) {
        for (int i = 0; i < items.length(); i++) {
            if (items.optJSONObject(i).optInt("pid") == productId) {
                return i;
            }
        }
        return -1;
    }

    synchronized JSONObject get(int userId, Map<String, String> params, String base) throws JSONException {
        JSONObject category = category(userId, intParam(params, "categoryid", 0));
        boolean medium = !"0".equals(params.get("imgsz"));
        JSONArray items = new JSONArray();
        JSONArray stored = category.optJSONArray("collection");
        for (int i = 0; i < stored.length(); i++) {
            JSONObject item = ProductApi.copy(stored.optJSONObject(i), null, base);
            if (!medium) {
                item.put("coverurl0", item.optString("coverurl0").replace("_medium", "_small"));
            }
            items.put(item);
        }
        return new JSONObject().put("collection", items).put("collection_types", category.optJSONArray("collection_types"));
    }

    static JSONObject hash(JSONArray items) throws JSONException {
        return new JSONObject().put("hash", Integer.toHexString(items.toString().hashCode()));
    }

    static void requireType(JSONObject category, int typeId) {
        JSONArray types = category.optJSONArray("collection_types");
        for (int i = 0; i < types.length(); i++) {
            if (types.optJSONObject(i).optInt("ctid") == typeId) {
                return;
            }
        }
        throw new StandInServer.ApiError(ERROR_UPDATE_FIRST, "Unknown collection type " + typeId + ".");
    }

    /** The values of an add or update the call holds, under the keys of a collection item. */
    static void putUserValues(JSONObject item, Map<String, String> params) throws JSONException {
        String[][] ints = {{"typeid", "ctid"}, {"watched", "watched"}, {"price", "price"}, {"exclude", "exclude"},
                {"seenintheater", "seenintheater"}, {"retailerid", "retailerid"}, {"watchedcount", "watchedcount"}};
        for (String[] key : ints) {
            if (params.containsKey(key[0])) {
                item.put(key[1], intParam(params, key[0], 0));
            }
        }
        String[][] longs = {{"dateadded", "dtadded"}, {"datewatched", "dtwatched"}, {"daterewatched", "dtrewatched"}};
        for (String[] key : longs) {
            if (params.containsKey(key[0])) {
                item.put(key[1], Long.parseLong(params.get(key[0]).trim()));
            }
        }
        if (params.containsKey("description")) {
            item.put("comment", params.get("description"));
        }
        if (params.containsKey("pricecomment")) {
            item.put("pricecomment", params.get("pricecomment"));
        }
    }

    synchronized JSONObject add(int userId, Map<String, String> params) throws JSONException {
        int categoryId = intParam(params, "categoryid", -1);
        int productId = intParam(params, "productid", -1);
        JSONObject product = null;
        for (int i = 0; i < products.length(); i++) {
            JSONObject p = products.optJSONObject(i);
            if (p.optInt("pid") == productId && p.optInt("categoryid") == categoryId) {
                product = p;
            }
        }
        if (product == null) {
            throw new StandInServer.ApiError(ERROR_ADD_FAILED, "Unknown product " + productId + ".");
        }
        JSONObject category = category(userId, categoryId);
        requireType(category, intParam(params, "typeid", -1));
        JSONArray items = category.optJSONArray("collection");
        if (indexOf(items, productId) >= 0) {
            throw new StandInServer.ApiError(ERROR_ALREADY_ADDED, "The product is in the collection already.");
        }
        JSONObject item = new JSONObject();
        for (String key : PRODUCT_KEYS) {
            if (product.has(key)) {
                item.put(key, product.get(key));
            }
        }
        putUserValues(item, params);
        items.put(item);
        return hash(items);
    }

    synchronized JSONObject update(int userId, Map<String, String> params) throws JSONException {
        JSONObject category = category(userId, intParam(params, "categoryid", -1));
        requireType(category, intParam(params, "typeid", -1));
        JSONArray items = category.optJSONArray("collection");
        int index = indexOf(items, intParam(params, "productid", -1));
        if (index < 0) {
            throw new StandInServer.ApiError(ERROR_NOT_IN_COLLECTION, "The product is not in the collection.");
        }
        putUserValues(items.optJSONObject(index), params);
        return hash(items);
    }

    synchronized JSONObject remove(int userId, Map<String, String> params) throws JSONException {
        JSONArray items = category(userId, intParam(params, "categoryid", -1)).optJSONArray("collection");
        int index = indexOf(items, intParam(params, "productid", -1));
        if (index < 0) {
            throw new StandInServer.ApiError(ERROR_NOT_IN_COLLECTION, "The product is not in the collection.");
        }
        items.remove(index);
        return hash(items);
    }

    /** {items: [...]} of a list of the data file, each id under idKey. */
    JSONObject list(String name, String idKey) throws JSONException {
        JSONArray source = lists.optJSONArray(name);
        JSONArray items = new JSONArray();
        for (int i = 0; i < source.length(); i++) {
            JSONObject entry = new JSONObject(source.optJSONObject(i).toString());
            if (!idKey.equals("id")) {
                entry.put(idKey, entry.remove("id"));
            }
            items.put(entry);
        }
        return new JSONObject().put("items", items);
    }
}
