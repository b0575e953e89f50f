package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One page of the news: the articles after startId up to the refresh time, page by page from 0.
 * The answer gives the total count, the page sent and its articles.
 */
public class NewsRequest extends ApiRequest {

    public interface NewsRequestListener {
        void onNewsLoaded(NewsRequest request);

        void onNewsError(NewsRequest request, ErrorInfo error);
    }

    public long startId;
    public long timestamp;
    public String requestKey;
    public int page;
    public int totalCount;
    public JSONArray items;
    public NewsRequestListener listener;

    public NewsRequest() {
        setPath("news.php");
    }

    public void setStartId(long startId) {
        this.startId = startId;
    }

    /** Seconds; no article newer than this is listed. */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setRequestKey(String requestKey) {
        this.requestKey = requestKey;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setListener(NewsRequestListener listener) {
        this.listener = listener;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getPage() {
        return page;
    }

    public JSONArray getItems() {
        return items;
    }

    @Override
    public void buildParams() {
        addLongParam("startid", startId);
        addLongParam("ts", timestamp);
        if (requestKey != null) {
            addStringParam("key", requestKey);
        }
        addIntParam("page", page);
        super.buildParams();
    }

    @Override
    public void parse(JSONObject object) {
        super.parse(object);
        JSONArray array = object.optJSONArray("items");
        if (array == null) {
            onError(ErrorFactory.create(2));
            return;
        }
        items = array;
        totalCount = object.optInt("totalcount", array.length());
        page = object.optInt("page", page);
        if (listener != null) {
            listener.onNewsLoaded(this);
        }
    }

    @Override
    public void onError(ErrorInfo error) {
        if (listener != null) {
            listener.onNewsError(this, error);
        }
    }
}
