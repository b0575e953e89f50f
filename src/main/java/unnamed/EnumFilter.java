/*
 * Holds a name and a raw list of SingleFilter objects and converts both to and from a JSON object
 * with name and filters keys. A round trip keeps each entry whose SingleFilter converts both ways.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A named group of filter options (Genres, Studios, Countries, ...).
 */
public class EnumFilter implements Serializable {
    public String name;
    public List filters;

    public EnumFilter() {
    }

    public EnumFilter(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List getFilters() {
        return filters;
    }

    public void setFilters(List filters) {
        this.filters = filters;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("name", name);
            JSONArray array = new JSONArray();
            if (filters != null) {
                for (Object o : filters) {
                    // Each element is cast to SingleFilter, so an element of another type throws
                    // ClassCastException. An entry whose toJson returns null is left out of the
                    // array.
                    JSONObject filterJson = ((SingleFilter) o).toJson();
                    if (filterJson != null) {
                        array.put(filterJson);
                    }
                }
            }
            json.put("filters", array);
        } catch (JSONException e) {
            return null;
        }
        return json;
    }

    public boolean fromJson(JSONObject json) {
        if (json == null) {
            return false;
        }
        // A missing name becomes an empty string. filters is always replaced by a new list, which
        // is empty when the array is missing, and any non-null object returns true.
        name = json.optString("name", "");
        List list = new ArrayList();
        JSONArray array = json.optJSONArray("filters");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                SingleFilter filter = new SingleFilter();
                if (filter.fromJson(array.optJSONObject(i))) {
                    list.add(filter);
                }
            }
        }
        filters = list;
        return true;
    }
}
