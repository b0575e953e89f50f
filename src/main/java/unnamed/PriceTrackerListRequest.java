/*
 * Requests the tracked-price list from the server and reports the outcome to a listener.
 * buildRequest clears earlier items, adds a sortby parameter chosen from sortField and a flag from
 * descending, sets the URL, and then runs the base class build. parseResponse keeps the items
 * array and message and calls onRequestSucceeded. If no items array is present, it calls onError
 * instead, which passes the failure to onRequestFailed. The sort field, the descending flag and
 * the listener need to be set before the request is built and answered.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

public class PriceTrackerListRequest extends ApiRequest implements PriceTrackInfo {
    public JSONArray items;
    public String message;
    public PriceTrackerListener listener;
    /**
     * A value of 1 sends "1"; any other value, such as 0 or 2, sends "0".
     */
    public int descending = 1;

    public interface PriceTrackerListener {
        void onRequestFailed(PriceTrackerListRequest r, ErrorInfo e);

        void onRequestSucceeded(PriceTrackerListRequest r);
    }

    /**
     * TITLE, the default, has no branch in buildRequest, so no sortby parameter is sent for it.
     */
    public PriceTrackManager.SortOrder sortField = PriceTrackManager.SortOrder.TITLE;

    @Override
    public void buildRequest() {
        // Cleared so that getItems does not return an earlier response's array while this request
        // is pending or after it fails.
        this.items = null;
        if (sortField == PriceTrackManager.SortOrder.PRICE_CHANGE_TIME) {
            addParameter("sortby", "pricechangetime");
        }
        else if (sortField == PriceTrackManager.SortOrder.PRICE_MATCH) {
            addParameter("sortby", "pricematch");
        }
        else if (sortField == PriceTrackManager.SortOrder.RELEASE_DATE) {
            addParameter("sortby", "releasedate");
        }
        else if (sortField == PriceTrackManager.SortOrder.RELEASE_DATE_DESC) {
            addParameter("sortby", "releasedatedesc");
        }
        else if (sortField == PriceTrackManager.SortOrder.PRICE) {
            addParameter("sortby", "price");
        }
        else if (sortField == PriceTrackManager.SortOrder.PRICE_DESC) {
            addParameter("sortby", "pricedesc");
        }
        else if (sortField == PriceTrackManager.SortOrder.MYPRICE) {
            addParameter("sortby", "myprice");
        }
        else if (sortField == PriceTrackManager.SortOrder.MYPRICE_DESC) {
            addParameter("sortby", "mypricedesc");
        }
        else if (sortField == PriceTrackManager.SortOrder.PRICE_DIFF) {
            addParameter("sortby", "diff");
        }
        else if (sortField == PriceTrackManager.SortOrder.PRICE_DIFF_DESC) {
            addParameter("sortby", "diffdesc");
        }

        // Added on every build, whatever sortField is.
        addParameter("", descending == 1 ? "1" : "0");

        setUrl("https://m.discshop.example/api/pricetracker/list.php");

        // The base build runs only after all parameters and the URL are in place.
        super.buildRequest();
    }

    @Override
    public void onError(ErrorInfo error) {
        // Without a listener, the failure is dropped.
        if (this.listener != null) {
            this.listener.onRequestFailed(this, error);
        }

    }

    @Override
    public void parseResponse(JSONObject jObj) {
        // Base parsing runs before this class reads items and message.
        super.parseResponse(jObj);
        JSONArray items = null;
        if (jObj != null) {
            items = jObj.optJSONArray("items");
            this.message = jObj.optString("message");
        }

        // An empty array still counts as success. A null response, or an items value that is
        // missing or not an array, goes to onError with ErrorFactory.create(2).
        if (items != null) {
            this.items = items;
            if (this.listener != null) {
                this.listener.onRequestSucceeded(this);
            }
        } else {
            this.onError(ErrorFactory.create(2));
        }

    }

    public void setDescending(int descending) {
        this.descending = descending;
    }

    public void setListener(PriceTrackerListener listener) {
        this.listener = listener;
    }

    public void setSortField(PriceTrackManager.SortOrder orderType) {
        this.sortField = orderType;
    }

    @Override
    public JSONArray getItems() {
        return this.items;
    }

    @Override
    public String getMessage() {
        return this.message;
    }
}
