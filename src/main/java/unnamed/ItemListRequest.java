package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A request whose answer lists "items" (news, forum events, new releases); an answer without them
 * is an invalid response. A paged list (a pageKey) also sends the refresh time "ts" and its page
 * index under pageKey, and reads back the total count and the page.
 */
public class ItemListRequest extends ApiRequest {
    /** The name the page index goes under; null for a list that comes whole. */
    public final String pageKey;
    public long timestamp;
    public int page;
    public int totalCount;
    public JSONArray items;

    public ItemListRequest(String path, String pageKey) {
        setPath(path);
        this.pageKey = pageKey;
    }

    /** Seconds; nothing newer than this is listed. */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public JSONArray getItems() {
        return items;
    }

    @Override
    public void buildParams() {
        if (pageKey != null) {
            // ts and the page index go out only for paged lists; a whole list sends neither.
            addLongParam("ts", timestamp);
            addIntParam(pageKey, page);
        }
        super.buildParams();
    }

    @Override
    public void parse(JSONObject object) {
        // The parent parses first; this part only reads the list fields.
        super.parse(object);
        items = object.optJSONArray("items");
        if (items == null) {
            // Code 2 is an invalid response. onItemsLoaded is not called, and items stays null.
            onError(ErrorFactory.create(2));
            return;
        }
        // Without "totalcount" the count is the number of items in this answer, e.g. 20 for a
        // 20-item page.
        totalCount = object.optInt("totalcount", items.length());
        if (pageKey != null) {
            // The page the server sends back wins; without it the page sent is kept.
            page = object.optInt(pageKey, page);
        }
        onItemsLoaded();
    }

    /** The answer is in: tells the request's listener. */
    public void onItemsLoaded() {
    }
}
