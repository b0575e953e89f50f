package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One page of the logged-in user's forum events up to the refresh time, page by page from offset
 * 0. The answer gives the total count, the offset sent and its events.
 */
public class EventsRequest extends ApiRequest {

    public interface Listener {
        void onEventsLoaded(EventsRequest request);

        void onEventsFailed(EventsRequest request, RequestError error);
    }

    public long userId;
    public long timestamp;
    public String token;
    public int offset;
    public int totalCount;
    public JSONArray results;
    public Listener listener;

    public EventsRequest() {
        setPath("forum/events.php");
    }

    /** 0 asks for the user of the session. */
    public void setUserId(long userId) {
        this.userId = userId;
    }

    /** Seconds; no event newer than this is listed. */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getOffset() {
        return offset;
    }

    public JSONArray getResults() {
        return results;
    }

    @Override
    public void buildParams() {
        if (userId > 0) {
            addLongParam("userid", userId);
        }
        addLongParam("ts", timestamp);
        if (token != null) {
            addStringParam("token", token);
        }
        addIntParam("offset", offset);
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
        results = array;
        totalCount = object.optInt("totalcount", array.length());
        offset = object.optInt("offset", offset);
        if (listener != null) {
            listener.onEventsLoaded(this);
        }
    }

    @Override
    public void onError(ErrorInfo error) {
        if (listener != null) {
            listener.onEventsFailed(this, new RequestError(error));
        }
    }
}
