/*
 * Supplies a retailer map keyed by integer id and keeps it in the static cachedRetailers. The
 * first loadRetailers call parses the bundled asset. If the on-disk JSON cache is fresh, its data
 * replaces the asset data; otherwise the call starts a network request whose listener later swaps
 * in the response and rewrites the cache. If the map is still null or empty after that, four fixed
 * entries are installed. getRetailerList copies the values and sorts them by name.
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

public abstract class RetailerList {
    /**
     * Shared by all calls: once it is non-null, loadRetailers returns it without reloading, but
     * the request listener may still replace it after the first load has returned.
     */
    public static Map cachedRetailers = null;
    /**
     * Refers to the in-flight request from just before its start until its listener reports a
     * result or an error, and is then reset to null.
     */
    public static JsonRequest cacheRequest = null;

    public static void setCachedRetailers(Map map) {
        cachedRetailers = map;
    }

    public static void setCacheRequest(JsonRequest request) {
        cacheRequest = request;
    }

    public static Map parseRetailers(JSONObject obj) {
        return parseRetailerMap(obj);
    }

    public static List getRetailerList(Context context) {
        Map retailers = loadRetailers(context);
        if (retailers != null) {
            // Copying into a new ArrayList lets the sort run without touching the cached map; the
            // Retailer objects themselves are shared.
            ArrayList retailerList = new ArrayList(retailers.values());
            Collections.sort(retailerList);
            return retailerList;
        }
        return null;
    }

    /**
     * Ordered by name only, so two entries with different ids but equal names compare as 0.
     */
    public static class Retailer implements Comparable {
        public int id;
        public String name;

        public Retailer(int id, String name) {
            this.id = id;
            this.name = name;
        }

        @Override
        public int compareTo(Object another) {
            // Any argument that is not a Retailer fails here with ClassCastException.
            return compareByName((Retailer) another);
        }

        public int compareByName(Retailer another) {
            // String.compareTo is case-sensitive by UTF-16 code, so "Zeta" sorts before "alpha"; a
            // null name throws NullPointerException.
            return this.name.compareTo(another.name);
        }

        public int getId() {
            return this.id;
        }

        public String getName() {
            return this.name;
        }
    }

    public static Map loadRetailers(Context context) {
        // All loading happens only while the cache is null; an empty but non-null map set through
        // setCachedRetailers is returned as it is.
        if (cachedRetailers == null) {
            InputStream is = null;
            try {
                is = context.getResources().getAssets().open("retailers.json");
                // readLine drops the line breaks, so the JSON text is rebuilt without them.
                BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                StringBuilder builder = new StringBuilder();
                while (true) {
                    String line = reader.readLine();
                    if (line == null) {
                        break;
                    }
                    builder.append(line);
                }
                is.close();
                is = null;
                // A top-level value that is not a JSON object throws ClassCastException here,
                // which is handled like a parse failure.
                JSONObject json = (JSONObject) new JSONTokener(builder.toString()).nextValue();
                Map list = parseRetailerMap(json);
                // An asset with no valid items leaves the cache null, so the later steps decide
                // the result.
                if (list.size() > 0) {
                    setCachedRetailers(list);
                }
            } catch (IOException e) {
                // IO, JSON and cast failures are swallowed after the stream is closed, and loading
                // goes on to the disk cache step.
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException ignored) {
                    }
                }
            } catch (JSONException e) {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException ignored) {
                    }
                }
            } catch (ClassCastException e) {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException ignored) {
                    }
                }
            } catch (Throwable t) {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException ignored) {
                    }
                }
                // Any other throwable closes the stream and is rethrown, so the cache and default
                // steps are skipped.
                throw t;
            }
            // The disk cache check runs even when the asset loaded, so fresh cached JSON replaces
            // the asset data.
            final CacheTask cacheTask = new CacheTask(context, "JsonCache");
            Date now = new Date();
            Date timestamp = cacheTask.getTimestamp("retailers.json");
            // Age is counted in whole days by integer division: 6.9 days counts as 6 and keeps the
            // cache, while exactly 604800000 ms counts as 7 and starts a request.
            JSONObject cachedJson;
            // The cached copy is used while it is younger than seven days, otherwise a fresh one is requested
            if (timestamp != null && (now.getTime() - timestamp.getTime()) / 86400000 < 7
                    && (cachedJson = cacheTask.readJson("retailers.json")) != null) {
                // The cached JSON replaces any asset data even if it parses to an empty map; that
                // empty case then falls through to the defaults below.
                setCachedRetailers(parseRetailerMap(cachedJson));
            } else {
                // The method does not wait for the request, so this call returns whatever was
                // loaded from the asset, or the defaults.
                AnalyticsPayload payload = new AnalyticsPayload();
                payload.setPath("");
                payload.setListener(new JsonRequest.Listener() {
                    @Override
                    public void onResult(JsonRequest request, JSONObject result) {
                        // A null result leaves the current map and the disk cache untouched; the
                        // request reference is cleared either way.
                        if (result != null) {
                            RetailerList.setCachedRetailers(RetailerList.parseRetailers(result));
                            cacheTask.writeJson("retailers.json", result);
                        }
                        RetailerList.setCacheRequest(null);
                    }

                    @Override
                    public void onError(JsonRequest request, ErrorInfo info) {
                        RetailerList.setCacheRequest(null);
                    }
                });
                // Recorded before start, so cacheRequest names the request while it is in flight.
                setCacheRequest(payload);
                payload.start();
            }
            // Reached when nothing valid was loaded synchronously; four fixed entries are
            // installed so the call returns a non-empty map.
            if (cachedRetailers == null || cachedRetailers.size() == 0) {
                Map defaults = new HashMap();
                defaults.put(2222, new Retailer(2222, "Amazon"));
                defaults.put(2223, new Retailer(2223, "Best Buy"));
                defaults.put(2224, new Retailer(2224, ""));
                defaults.put(2225, new Retailer(2225, "Target"));
                setCachedRetailers(defaults);
            }
        }
        return cachedRetailers;
    }

    public static Map parseRetailerMap(JSONObject json) {
        Map<Integer, Retailer> list = new HashMap<>();
        // A null object or a missing items array yields an empty map, not null.
        if (json != null) {
            JSONArray items = json.optJSONArray("items");
            if (items != null) {
                for (int i = 0; i < items.length(); i++) {
                    // Array entries that are not JSON objects are skipped.
                    JSONObject item = items.optJSONObject(i);
                    if (item != null) {
                        int id = item.optInt("", 0);
                        String name = item.optString("name", "");
                        // Keeps only a positive id (optInt gives 0 when the value is missing or
                        // not numeric) and a non-empty name; a repeated id overwrites the earlier
                        // entry.
                        if (id > 0 && name.length() > 0) {
                            list.put(id, new Retailer(id, name));
                        }
                    }
                }
            }
        }
        return list;
    }
}
