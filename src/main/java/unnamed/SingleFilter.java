/*
 * Pairs a filter with the counts of collection items that match it. It can order a set of filters
 * by their total count, recount them against a CollectionManager, and save or restore them as
 * JSON.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.Comparator;

/**
 * One filter option of a collection: its criteria (a MovieInfo) and the counts of the items it
 * matches.
 */
public class SingleFilter implements Serializable {

    /** Most matching items first. */
    public static final Comparator<SingleFilter> BY_COUNT = new Comparator<SingleFilter>() {
        @Override
        public int compare(SingleFilter a, SingleFilter b) {
            // b is compared before a, so the order is descending: totals of 3 and 7 sort as 7,
            // then 3. Integer.compare avoids the overflow that subtraction could cause.
            return Integer.compare(b.getSummary().getTotalCount(), a.getSummary().getTotalCount());
        }
    };

    public MovieInfo filter;
    /**
     * The summary starts as a zero count, so getSummary never returns null, even before
     * updateCount is called.
     */
    public ItemSummary summary = new ItemSummary(0);

    public MovieInfo getFilter() {
        return filter;
    }

    public void setFilter(MovieInfo filter) {
        this.filter = filter;
    }

    public ItemSummary getSummary() {
        return summary;
    }

    /** Counts the collection's items that match the filter. */
    public void updateCount(CollectionManager collection) {
        ItemSummary counted = collection.queryCollection(filter);
        // A null result from the query is stored as a zero count.
        summary = counted != null ? counted : new ItemSummary(0);
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            if (filter != null) {
                json.put("filter", filter.toJson());
            }
            json.put("summary", summary.toJson());
        } catch (JSONException e) {
            // A JSON failure yields null instead of a partly filled object.
            return null;
        }
        return json;
    }

    public boolean fromJson(JSONObject json) {
        if (json == null) {
            return false;
        }
        JSONObject filterJson = json.optJSONObject("filter");
        if (filterJson != null) {
            MovieInfo movieInfo = new MovieInfo();
            // If the filter fails to parse, the filter already held is kept.
            if (movieInfo.fromJson(filterJson)) {
                filter = movieInfo;
            }
        }
        ItemSummary counts = new ItemSummary();
        // The summary is replaced only when "summary" parses, so a missing or broken summary keeps
        // the current counts.
        if (counts.fromJson(json.optJSONObject("summary"))) {
            summary = counts;
        }
        // The result is true whenever a filter is present, whether it is newly read or was kept
        // from before.
        return filter != null;
    }
}
