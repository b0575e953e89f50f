package unnamed;

/**
 * A request that starts tracking a product's price.
 */
public interface PriceTrackAdded extends QueryRequest {
}
