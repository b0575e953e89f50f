package unnamed;

import org.json.JSONArray;

/**
 * One page of the logged-in user's forum events up to the refresh time, page by page from offset
 * 0. The answer gives the total count, the offset sent and its events.
 */
public class EventsRequest extends ItemListRequest {

    public interface Listener {
        void onEventsLoaded(EventsRequest request);

        void onEventsFailed(EventsRequest request, RequestError error);
    }

    public long userId;
    public String token;
    public Listener listener;

    public EventsRequest() {
        // The page index goes out as "offset", so page holds an item offset here, not a page
        // number.
        super("forum/events.php", "offset");
    }

    /** 0 asks for the user of the session. */
    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Stored in page. After parse, page holds the offset the server sent back, or the one sent.
     */
    public void setOffset(int offset) {
        this.page = offset;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public int getOffset() {
        return page;
    }

    public JSONArray getResults() {
        return items;
    }

    @Override
    public void buildParams() {
        // userid is sent only when positive. 0 or less leaves it out, asking for the session's
        // user.
        if (userId > 0) {
            addLongParam("userid", userId);
        }
        addStringParam("token", token);
        // The parent adds "ts" and "offset", so those need not be set here.
        super.buildParams();
    }

    @Override
    public void onItemsLoaded() {
        if (listener != null) {
            listener.onEventsLoaded(this);
        }
    }

    @Override
    public void onError(ErrorInfo error) {
        if (listener != null) {
            // The ErrorInfo is wrapped for the listener. Without a listener, success and failure
            // are both dropped.
            listener.onEventsFailed(this, new RequestError(error));
        }
    }
}
