/*
 * Keeps one process-wide map of aspect ratios keyed by id, filled lazily by loadAspectRatios on
 * the first call. That call first reads a bundled JSON asset. It then either replaces the result
 * from a JSON cache younger than seven days or starts an asynchronous request whose listener later
 * swaps in the server list and rewrites the cache. If the map is still empty after that, it falls
 * back to built-in entries. parseItems turns any of these JSON payloads into the map, and
 * getSortedAspectRatios orders its values by sortOrder; the static fields are shared by all
 * callers and by the request listener.
 */
package unnamed;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public abstract class AspectRatioRepository {
    /**
     * Null until the first load; once set, loadAspectRatios returns it without reading the asset,
     * cache or network again, though the request listener may still replace it.
     */
    public static Map<Integer, AspectRatio> aspectRatios;
    /**
     * The pending network request, held while it runs; both listener outcomes reset it to null.
     */
    public static ApiRequest request;

    /**
     * An id, display name and sort key; the natural order uses sortOrder alone, so two entries
     * with equal sortOrder compare as 0 even when their names differ.
     */
    public static class AspectRatio implements Comparable {
        public int id;
        public String name;
        public int sortOrder;

        public AspectRatio(int id, String name, int sortOrder) {
            this.id = id;
            this.name = name;
            this.sortOrder = sortOrder;
        }

        public int getId() {
            return this.id;
        }

        public String getName() {
            return this.name;
        }

        /**
         * Compares with explicit tests rather than subtraction, so extreme sortOrder values cannot
         * overflow; for example 18 against 154 gives -1.
         */
        public int compareSortOrder(AspectRatio other) {
            int i = this.sortOrder;
            int i2 = other.sortOrder;
            if (i < i2) {
                return -1;
            }
            return i > i2 ? 1 : 0;
        }

        @Override // java.lang.Comparable
        public int compareTo(Object obj) {
            // Passing anything other than an AspectRatio throws ClassCastException here.
            return compareSortOrder((AspectRatio) obj);
        }
    }

    public static void setAspectRatios(Map<Integer, AspectRatio> map) {
        aspectRatios = map;
    }

    public static void setRequest(ApiRequest apiRequest) {
        request = apiRequest;
    }

    /**
     * Returns a new list of the loaded values sorted ascending by sortOrder; with the built-in
     * defaults "1.33:1" (18) comes first and "2.40:1" (154) last, and equal sortOrders keep the
     * map's iteration order because the sort is stable.
     */
    public static List<AspectRatio> getSortedAspectRatios(Context context) {
        Map<Integer, AspectRatio> loaded = loadAspectRatios(context);
        if (loaded == null) {
            return null;
        }
        ArrayList arrayList = new ArrayList(loaded.values());
        Collections.sort(arrayList);
        return arrayList;
    }

    /**
     * The whole load runs only while the map is null, so the asset, cache and network steps happen
     * on the first call; a map already present, even one set by a finished request, is returned at
     * once.
     */
    public static Map<Integer, AspectRatio> loadAspectRatios(Context context) {
        if (aspectRatios == null) {
            InputStream inputStream = null;
            try {
                InputStream assetStream = context.getResources().getAssets().open("aspectratios.json");
                inputStream = assetStream;
                // Lines are appended without separators, which JSON parsing does not need.
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(assetStream, "UTF-8"));
                StringBuilder sb = new StringBuilder();
                while (true) {
                    String line = bufferedReader.readLine();
                    if (line == null) {
                        break;
                    }
                    sb.append(line);
                }
                // Nulling the stream after this close keeps the finally block from closing it a
                // second time.
                inputStream.close();
                inputStream = null;
                // A top-level value that is not an object throws ClassCastException, which is
                // swallowed like read and parse errors, leaving the map unchanged.
                Map<Integer, AspectRatio> parsed = parseItems((JSONObject) new JSONTokener(sb.toString()).nextValue());
                // An asset that yields no usable items leaves the map null, so the later steps and
                // defaults still apply.
                if (parsed.size() > 0) {
                    aspectRatios = parsed;
                }
            } catch (IOException unused) {
            } catch (ClassCastException unused) {
            } catch (JSONException unused) {
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException unused) {
                    }
                }
            }
            final CacheTask cache = new CacheTask(context, "JsonCache");
            Date date = new Date();
            Date cachedDate = cache.getTimestamp("aspectratios.json");
            JSONObject cachedObject;
            // A cached copy younger than seven days is used; otherwise the list is fetched again
            if (cachedDate != null && (date.getTime() - cachedDate.getTime()) / 86400000 < 7 && (cachedObject = cache.readJson("aspectratios.json")) != null) {
                aspectRatios = parseItems(cachedObject);
            } else {
                // The request runs asynchronously, so this call returns the asset, cache or
                // default map; the server list reaches callers only after the listener stores it.
                JsonApiRequest jsonRequest = new JsonApiRequest();
                jsonRequest.setUrl("https://m.discsite.example/api/aspectratios.php");
                jsonRequest.setListener(new ApiRequest.Listener() {
                    @Override // unnamed.ApiRequest.Listener
                    public void onFailure(ApiRequest source, ErrorInfo errorInfo) {
                        AspectRatioRepository.setRequest(null);
                    }

                    @Override // unnamed.ApiRequest.Listener
                    public void onSuccess(ApiRequest source, JSONObject jsonObject) {
                        if (jsonObject != null) {
                            // Replaces the whole map, even with an empty one when the response
                            // holds no usable items; later loads return that map as it is, since
                            // loading only runs while the map is null.
                            AspectRatioRepository.setAspectRatios(AspectRatioRepository.parseAspectRatios(jsonObject));
                            // Stores the raw response under the same name the age check and cache
                            // read use.
                            cache.writeJson("aspectratios.json", jsonObject);
                        }
                        AspectRatioRepository.setRequest(null);
                    }
                });
                request = jsonRequest;
                jsonRequest.start();
            }
            Map<Integer, AspectRatio> current = aspectRatios;
            if (current == null || current.size() == 0) {
                // Built-in defaults when nothing could be loaded
                HashMap map = new HashMap();
                map.put(315, new AspectRatio(315, "1.78:1", 80));
                map.put(362, new AspectRatio(362, "2.40:1", 154));
                map.put(324, new AspectRatio(324, "1.85:1", 96));
                map.put(346, new AspectRatio(346, "2.35:1", 138));
                map.put(356, new AspectRatio(356, "2.39:1", 147));
                map.put(287, new AspectRatio(287, "1.33:1", 18));
                map.put(304, new AspectRatio(304, "1.66:1", 58));
                map.put(295, new AspectRatio(295, "1.37:1", 32));
                map.put(313, new AspectRatio(313, "1.37:1", 78));
                aspectRatios = map;
            }
        }
        return aspectRatios;
    }

    /**
     * Used by the request listener; gives the same result as parseItems.
     */
    public static Map<Integer, AspectRatio> parseAspectRatios(JSONObject jsonObject) {
        return parseItems(jsonObject);
    }

    /**
     * Builds a fresh map, empty for a null object or a missing "items" array. Array slots that are
     * not objects are skipped, and only entries with a positive id and a non-empty name are kept.
     * A missing sort key defaults to 1000000, which places the entry after every built-in value,
     * and a repeated id keeps the last entry.
     */
    public static Map<Integer, AspectRatio> parseItems(JSONObject jsonObject) {
        HashMap map = new HashMap();
        if (jsonObject != null) {
            JSONArray items = jsonObject.optJSONArray("items");
            if (items != null) {
                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = items.optJSONObject(i);
                    if (item != null) {
                        int id = item.optInt("", 0);
                        String name = item.optString("name", "");
                        int sortOrder = item.optInt("", 1000000);
                        if (id > 0 && name.length() > 0) {
                            map.put(Integer.valueOf(id), new AspectRatio(id, name, sortOrder));
                        }
                    }
                }
            }
        }
        return map;
    }
}
