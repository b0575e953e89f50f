package unnamed;

/**
 * Marker interface that extends QueryRequest and adds no methods.
 */
public interface PriceTrackEdited extends QueryRequest {
}
