/*
 * Posts a product id and category id to the collection removal endpoint. prepareRequest checks
 * that both ids are set. parseResponse treats an answer with a "hash" value as success and
 * anything else as failure. Both outcomes reach the optional listener, through onSuccess or
 * through onError and then onFailure.
 */
package unnamed;

import org.json.JSONObject;

/**
 * Removes a product from the user's collection on the server.
 */
public class RemovedItemData extends BaseRequest implements ItemData {

    public interface Listener {
        void onSuccess(RemovedItemData request);

        void onFailure(RemovedItemData request, ErrorInfo error);
    }

    /**
     * The value -1 marks an id that has not been set, and prepareRequest refuses to run while
     * either id is -1.
     */
    public int categoryId = -1;
    public int productId = -1;
    public Listener listener;

    @Override
    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void prepareRequest() {
        // When an id is missing, the failure is reported and the method returns before any
        // parameters, URL, method or super.prepareRequest are set.
        if (productId == -1 || categoryId == -1) {
            onError(ErrorFactory.create(ErrorFactory.MISSING_IDS));
            return;
        }
        addIntParam("productid", productId);
        addIntParam("categoryid", categoryId);
        setUrl("https://m.disc-collection.example/api/collection/remove.php");
        setMethod("POST");
        super.prepareRequest();
    }

    @Override
    public void parseResponse(JSONObject js) {
        super.parseResponse(js);
        // a successful removal answers with a "hash" value, as an update does
        if (js == null || js.optString("hash", null) == null) {
            // A null answer fails in the same way as one without a hash, through onError and then
            // onFailure.
            onError(ErrorFactory.create(ErrorFactory.INVALID_RESPONSE));
        } else if (listener != null) {
            listener.onSuccess(this);
        }
    }

    @Override
    public void onError(ErrorInfo error) {
        if (listener != null) {
            listener.onFailure(this, error);
        }
    }
}
