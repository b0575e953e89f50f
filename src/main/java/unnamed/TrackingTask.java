/*
 * Builds the request that adds a price-tracking entry for one product. buildParams puts the
 * product id, the optional price and range in cents, an expire code and the optional retailer
 * code, sets the endpoint, and only then lets the base class add its own parameters. Set every
 * field before the request builds. The outcome reaches the listener through onFinished or
 * onCancelled, and it is dropped when no listener is set.
 */
package unnamed;

/**
 * Starts tracking the price of a product at one retailer: a target price and range in cents and
 * how long to keep tracking.
 */
public class TrackingTask extends PriceTrackTask implements PriceTrackAdded {

    public interface Listener {
        void onTrackingFinished(TrackingTask task, ErrorInfo error);

        void onTrackingCancelled(TrackingTask task);
    }

    public int id;
    /**
     * Nullable, unlike id: a null price or range leaves its parameter out of the request entirely.
     */
    public Integer price;
    public Integer priceRange;
    public PriceTrackManager.PriceTrackExpiration expiration;
    public Retailer retailer;
    public Listener listener;

    public void setId(int gpid) {
        this.id = gpid;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public void setPriceRange(Integer priceRange) {
        this.priceRange = priceRange;
    }

    public void setExpiration(PriceTrackManager.PriceTrackExpiration expiration) {
        this.expiration = expiration;
    }

    public void setRetailer(Retailer retailer) {
        this.retailer = retailer;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void buildParams() {
        // The id is always sent, and it stays 0 if setId was never called.
        putParam("gpid", id);
        if (price != null) {
            putParam("price", price);
        }
        if (priceRange != null) {
            putParam("pricerange", priceRange);
        }
        // The same expire codes as PriceTrackerRequest: 1..7 from one week up, 0 for ten years.
        int expire = expiration == null || expiration == PriceTrackManager.PriceTrackExpiration.TEN_YEARS
                ? 0 : expiration.ordinal() + 1;
        // Example: a null expiration sends 0, and an expiration whose ordinal is 2 sends 3.
        putParam("expire", expire);
        if (retailer != null) {
            putParam("retailer", retailer.getCode());
        }
        // The endpoint is fixed here rather than in the constructor, so it is set on every
        // parameter build.
        setUrl("https://m.discsite.example/api/pricetracker/add.php");
        super.buildParams();
    }

    @Override
    public void onFinished(ErrorInfo error) {
        // With no listener, both the result and any error are dropped.
        if (listener != null) {
            listener.onTrackingFinished(this, error);
        }
    }

    @Override
    public void onCancelled() {
        if (listener != null) {
            listener.onTrackingCancelled(this);
        }
    }
}
