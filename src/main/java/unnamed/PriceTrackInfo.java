package unnamed;

import org.json.JSONArray;

/**
 * A loaded list of the user's price tracks, with the message the server shows above it.
 */
public interface PriceTrackInfo extends QueryRequest {
    /**
     * The user's price tracks, one entry each.
     */
    JSONArray getItems();

    String getMessage();
}
