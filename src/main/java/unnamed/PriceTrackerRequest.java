package unnamed;

import org.json.JSONObject;

/**
 * Builds the parameters for a price-track edit call and reports its outcome to an optional
 * Listener. Callers set the id, the optional price and range, and a required expiration before
 * buildParams runs. parse then reports success or error code 2.
 */
public class PriceTrackerRequest extends BaseRequest implements PriceTrackEdited {

    public interface Listener {
        void onSuccess(PriceTrackerRequest request);

        void onError(PriceTrackerRequest request, ErrorInfo info);
    }

    public int id;
    public Integer price;
    public Integer priceRange;
    public PriceTrackManager.PriceTrackExpiration expireRange;
    public Listener listener;

    @Override
    public void parse(JSONObject object) {
        super.parse(object);
        // Success needs a non-null object and a non-null optString result for "hash". Anything
        // else becomes error code 2 through onError.
        if (object != null && object.optString("hash") != null) {
            if (listener != null) {
                listener.onSuccess(this);
            }
        } else {
            onError(ErrorFactory.create(2));
        }
    }

    public void setExpireRange(PriceTrackManager.PriceTrackExpiration expireRange) {
        this.expireRange = expireRange;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public void setPriceRange(Integer priceRange) {
        this.priceRange = priceRange;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Precondition: setExpireRange must have been called, because a switch on a null enum throws
     * NullPointerException. id is always sent, whereas price and pricerange are sent only when
     * non-null.
     */
    @Override
    public void buildParams() {
        putParam("id", id);
        if (price != null) {
            putParam("price", price);
        }
        if (priceRange != null) {
            putParam("pricerange", priceRange);
        }
        // Maps the expiration to 1 through 7 in order, so THREE_MONTHS sends expire=3. Any
        // constant not listed keeps 0.
        int param = 0;
        switch (expireRange) {
            case ONE_WEEK:
                param = 1;
                break;
            case ONE_MONTH:
                param = 2;
                break;
            case THREE_MONTHS:
                param = 3;
                break;
            case SIX_MONTHS:
                param = 4;
                break;
            case ONE_YEAR:
                param = 5;
                break;
            case THREE_YEARS:
                param = 6;
                break;
            case FIVE_YEARS:
                param = 7;
                break;
        }
        putParam("expire", param);
        setUrl("https://m.discs.example/api/pricetracker/edit.php");
        // The parameters and URL are set before the superclass buildParams runs.
        super.buildParams();
    }

    @Override
    public void onError(ErrorInfo error) {
        // Errors are dropped silently when no listener is set.
        if (listener != null) {
            listener.onError(this, error);
        }
    }
}
