package unnamed;

import org.json.JSONObject;

/**
 * A product loaded by its id: the id asked for and the product's JSON object.
 */
public interface ProductResponse extends QueryRequest {
    /**
     * The global product id the request was made for.
     */
    Integer getGpid();

    JSONObject getItem();
}
