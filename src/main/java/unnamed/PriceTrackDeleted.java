package unnamed;

/**
 * A request that stops tracking a price.
 */
public interface PriceTrackDeleted extends QueryRequest {
}
