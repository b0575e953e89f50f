package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads the deals that match the user's deals filter, one page at a time.
 */
public class DealsRequest extends BaseRequest {

    public interface Listener {
        void onDealsFinished(DealsRequest request, ErrorInfo error);
    }

    public AmazonDealsFilter filter = new AmazonDealsFilter();
    public int page;
    public JSONArray results;
    public int totalCount;
    public Listener listener;

    public void setFilter(AmazonDealsFilter filter) {
        this.filter = filter;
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
        putStringParam("country", filter.getCountryCode() != null ? filter.getCountryCode() : "ALL");
        putParam("sortby", filter.getSortBy().getValue());
        putParam("category", filter.getCategory().getValue());
        putParam("popularity", filter.getPopularity().getValue());
        putStringParam("genre", filter.getGenre());
        putParam("studioid", filter.getStudioId());
        putParam("packaging", filter.getPackaging().getId());
        putParam("releases", filter.getReleases().getValue());
        putParam("retailer", filter.getRetailer().getCode());
        putParam("pricetracking", filter.getPriceTrackingFilter().getValue());
        putParam("wishlist", filter.getWishListFilter().getValue());
        putParam("collection", filter.getCollectionFilter().getValue());
        putParam("watched", filter.getWatchedFilter().getValue());
        putParam("movierating", filter.getMovieRatingFilter());
        putParam("videorating", filter.getVideoRatingFilter());
        putParam("audiorating", filter.getAudioRatingFilter());
        putParam("moviesanywhere", filter.getMoviesAnywhere());
        putParam("page", page);
        setUrl("https://m.discsite.example/api/deals/list.php");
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
            listener.onDealsFinished(this, null);
        }
    }

    @Override
    public void onError(ErrorInfo error) {
        if (listener != null) {
            listener.onDealsFinished(this, error);
        }
    }

    public JSONArray getResults() {
        return results;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
