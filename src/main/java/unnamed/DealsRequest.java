/*
 * Turns each setting of the deals filter into one query parameter in putQuery and points the
 * request at the deals list URL. Everything else about the request comes from SearchRequest.
 */
package unnamed;

/**
 * Loads the deals that match the user's deals filter; the answer is read as SearchRequest's.
 */
public class DealsRequest extends SearchRequest {

    /**
     * Starts as a new filter, so putQuery has a filter to read even if setFilter is never called.
     */
    public AmazonDealsFilter filter = new AmazonDealsFilter();

    public void setFilter(AmazonDealsFilter filter) {
        this.filter = filter;
    }

    @Override
    public void putQuery() {
        // A null country code is sent as ALL, the code CountryList uses for every country. Country
        // and genre go through putStringParam, while the other settings are sent by their value,
        // code or number.
        putStringParam("country", filter.getCountryCode() != null ? filter.getCountryCode() : "ALL");
        putParam("sortby", filter.getSortBy().getValue());
        putParam("category", filter.getCategory().getValue());
        putParam("popularity", filter.getPopularity().getValue());
        putStringParam("genre", filter.getGenre());
        putParam("studioid", filter.getStudioId());
        putParam("packaging", filter.getPackaging().getValue());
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
        setUrl("https://m.discsite.example/api/deals/list.php");
    }
}
