/*
 * Keeps a process-wide map from studio id to Studio. On first use the map is filled from the
 * bundled studios.json asset. A cached remote list under seven days old then replaces it;
 * otherwise a network request's reply later replaces it and refreshes the cache. If nothing usable
 * was loaded, a fixed list of twenty studios fills in. The static fields are shared by every
 * caller and are also written from the request callbacks.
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

public abstract class StudioList {

    /**
     * Stays null until getStudios fills it, and may later be replaced from the request callback.
     */
    public static Map studios;

    /**
     * Holds the request in flight; both callbacks set it back to null.
     */
    public static JsonRequest request;

    public static void setRequest(JsonRequest request2) {
        request = request2;
    }

    public static void setStudios(Map studios2) {
        studios = studios2;
    }

    public static Map toStudioMap(JSONObject json) {
        return parseStudios(json);
    }

    /**
     * Natural order is by name through String.compareTo, which is case-sensitive, so "Zed" sorts
     * before "alpha".
     */
    static public class Studio implements Comparable {

        public int id;
        public String name;
        public Studio(int id, String name) {
            this.id = id;
            this.name = name;
        }
        @Override
        public int compareTo(Object obj)
        {
            // A non-Studio argument makes this cast throw ClassCastException.
            return compareByName((Studio)obj);
        }
        public int compareByName(Studio studio) {
            return name.compareTo(studio.name);
        }
        public int getId()
        {
            return id;
        }
        public String getName()
        {
            return name;
        }
    }

    public static List getSortedStudios(Context context)
    {
        Map studios = getStudios(context);
        if(studios != null)
        {
            // A fresh list is built each call, so sorting never reorders the shared map.
            List list = new ArrayList(studios.values());
            Collections.sort(list);
            return list;
        }

        return null;
    }

    public static Map getStudios(Context context)
    {
        // Loading runs only while the shared map is null; after that, each call returns the
        // current map as it stands.
        if(studios == null)
        {
            InputStream stream = null;
            try {
                // The asset's map is kept only if it holds at least one valid studio.
                stream = context.getResources().getAssets().open("studios.json");
                BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
                StringBuilder builder = new StringBuilder();
                String buf = "";
                while ((buf = reader.readLine()) != null)
                {
                    builder.append(buf);
                }
                stream.close();
                // A top level that is not a JSON object throws ClassCastException, caught with the
                // I/O and parse errors, and that leaves studios unchanged.
                Map map = parseStudios((JSONObject) new JSONTokener(builder.toString()).nextValue());
                if(map.size() > 0)
                    studios = map;
            }
            catch (IOException e) {
            }
            catch (JSONException e) {
            }
            catch (ClassCastException e) {
            } finally {
                // Covers the paths that threw before the close above.
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException ignored) {
                    }
                }
            }

            // This runs even when the asset loaded, so a cached or fetched list can replace the
            // asset's map.
            CacheTask cache = new CacheTask(context, "JsonCache");
            Date now = new Date();
            Date d = cache.getTimestamp("studios.json");
            JSONObject obj;
            // Elapsed time is cut to whole days: 6 days 23 hours gives 6 and uses the cache, while
            // exactly 7 days gives 7 and refetches. A missing timestamp or an unreadable cache
            // also refetches.
            if(d != null && (now.getTime() - d.getTime()) / (24 * 60 * 60 * 1000) < 7
                    && (obj = cache.readJson("studios.json")) != null)
            {
                // An empty parse leaves an empty map here, which the fallback below then replaces.
                studios = parseStudios(obj);
            }
            else
            {
                Request r = new Request();
                r.setUrl("https://m.catalog.example/api/movies/studios.php");
                // When the reply comes after execute returns, this call returns the map available
                // now and later calls see the fetched list.
                r.setListener(new JsonRequest.Listener() {
                    @Override
                    public void onError(JsonRequest jsonRequest, ErrorInfo errorInfo) {
                        setRequest(null);
                    }
                    @Override
                    public void onSuccess(JsonRequest jsonRequest, JSONObject jsonObject) {
                        if(jsonObject != null)
                        {
                            // The fetched map replaces the current one even if it is empty; the
                            // fallback is not applied on this path.
                            setStudios(toStudioMap(jsonObject));
                            cache.writeJson("studios.json", jsonObject);
                        }
                        setRequest(null);
                    }
                });
                // Stored in the shared field so the request stays reachable until a callback
                // clears it.
                request = r;
                r.execute();
            }

            // The fallback applies when asset and cache left the map null or empty by this point.
            if(studios == null || studios.size() == 0)
            {
                Map defaultList = new HashMap();
                defaultList.put(9, new Studio(9, "Warner Bros."));
                defaultList.put(1, new Studio(1, "20th Century Fox"));
                defaultList.put(7, new Studio(7, "Sony Pictures"));
                defaultList.put(2, new Studio(2, "Disney / Buena Vista"));
                defaultList.put(8, new Studio(8, "Universal Studios"));
                defaultList.put(6, new Studio(6, "Paramount Pictures"));
                defaultList.put(3, new Studio(3, "Lionsgate Films"));
                defaultList.put(4, new Studio(4, "Metro-Goldwyn-Mayer"));
                defaultList.put(70, new Studio(70, "Criterion"));
                defaultList.put(5, new Studio(5, "New Line Cinema"));
                defaultList.put(31, new Studio(31, "Starz / Anchor Bay"));
                defaultList.put(11, new Studio(11, "DreamWorks"));
                defaultList.put(133, new Studio(133, "Alliance"));
                defaultList.put(19, new Studio(19, "HBO"));
                defaultList.put(58, new Studio(58, "Summit Entertainment"));
                defaultList.put(18, new Studio(18, "Image Entertainment"));
                defaultList.put(104, new Studio(104, "Optimum Home Entertainment"));
                defaultList.put(29, new Studio(29, "FUNimation Entertainment"));
                defaultList.put(15, new Studio(15, "Magnolia Pictures"));
                defaultList.put(100, new Studio(100, "Shout Factory"));
                StudioList.studios = defaultList;
            }
        }
        return studios;
    }

    /**
     * Keeps only items with a positive id and a non-empty name, so {id:0,name:"X"} and {id:5} are
     * skipped. A later item with an id already seen overwrites the earlier one. Null input or a
     * missing items array gives an empty map, never null.
     */
    public static Map parseStudios(JSONObject obj)
    {
        Map studios = new HashMap();
        if(obj != null)
        {
            JSONArray items = obj.optJSONArray("items");
            if(items != null)
            {
                for(int i = 0; i < items.length(); i++)
                {
                    JSONObject item = items.optJSONObject(i);
                    if(item != null)
                    {
                        int id = item.optInt("id", 0);
                        String name = item.optString("name", "");
                        if(id > 0 && name.length() > 0)
                            studios.put(id, new Studio(id, name));
                    }
                }
            }
        }

        return studios;
    }

}
