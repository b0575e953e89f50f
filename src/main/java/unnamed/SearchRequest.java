package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Searches the site's products by a phrase. DealsRequest and BarcodeRequest send their own query
 * (putQuery) and read the same answer: the items and their total count.
 */
public class SearchRequest extends BaseRequest {

    public interface Listener {
        void onSearchFinished(SearchRequest request, ErrorInfo error);
    }

    public String phrase;
    public JSONArray results;
    public int totalCount;
    public Listener listener;

    public void setPhrase(String phrase) {
        this.phrase = phrase;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void buildParams() {
        // Cleared so a re-sent request holds no stale results while it waits.
        results = null;
        // Subclasses override putQuery to send their own parameters and URL; the answer is read
        // the same way.
        putQuery();
        super.buildParams();
    }

    public void putQuery() {
        putStringParam("q", phrase);
        setUrl("https://m.discsite.example/api/products/search.php");
    }

    @Override
    public void onResponse(JSONObject object) {
        super.onResponse(object);
        results = object.optJSONArray("items");
        // 0 when the answer has no "totalcount".
        totalCount = object.optInt("totalcount");
        // A missing "items" array is an error (code 2); an empty one is a success.
        if (results == null) {
            onError(ErrorFactory.create(2));
        } else if (listener != null) {
            listener.onSearchFinished(this, null);
        }
    }

    @Override
    public void onError(ErrorInfo error) {
        if (listener != null) {
            listener.onSearchFinished(this, error);
        }
    }

    public JSONArray getResults() {
        return results;
    }

    public int getTotalCount() {
        return totalCount;
    }

    /** The results read as collection items of their categories, as the scan result reads them. */
    public List<Object> getItems() {
        List<Object> items = new ArrayList<Object>();
        // results must be set, so call this only after a successful answer.
        for (int i = 0; i < results.length(); i++) {
            JSONObject result = results.optJSONObject(i);
            // Results of unknown categories or that fail to parse are skipped, so the list can be
            // shorter than results.
            CollectableItem item = result != null ? CollectableItem.create(result.optInt("categoryid")) : null;
            if (item != null && item.parseJson(result)) {
                items.add(item);
            }
        }
        return items;
    }
}
