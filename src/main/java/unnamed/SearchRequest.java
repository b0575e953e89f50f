package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Searches the site's products by a phrase, one page of results at a time.
 */
public class SearchRequest extends BaseRequest {

    public interface Listener {
        void onSearchFinished(SearchRequest request, ErrorInfo error);
    }

    public String phrase;
    public int page;
    public JSONArray results;
    public int totalCount;
    public Listener listener;

    public void setPhrase(String phrase) {
        this.phrase = phrase;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void buildParams() {
        results = null;
        putStringParam("q", phrase);
        putParam("page", page);
        setUrl("https://m.discsite.example/api/products/search.php");
        super.buildParams();
    }

    @Override
    public void onResponse(JSONObject object) {
        super.onResponse(object);
        results = object.optJSONArray("items");
        totalCount = object.optInt("totalcount");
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
}
