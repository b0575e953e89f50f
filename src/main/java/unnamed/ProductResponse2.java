package unnamed;

import org.json.JSONArray;

/**
 * The products a barcode lookup found.
 */
public interface ProductResponse2 extends QueryRequest {
    /**
     * One JSON object per product found for the barcode.
     */
    JSONArray getResults();
}
