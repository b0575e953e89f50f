/*
 * Fetches one product item by gpid, productId and/or categoryId from the products endpoint. It
 * stores the response's "item" object and reports the outcome to an optional listener:
 * onItemLoaded on success, or onItemError otherwise.
 */
package unnamed;

import org.json.JSONObject;

public class ProductItemRequest extends BaseRequest implements ProductResponse {
    public Integer gpid;
    public Integer productId;
    public Integer categoryId;
    public JSONObject item;
    public ProductItemRequestListener listener;

    public interface ProductItemRequestListener {
        void onItemLoaded(ProductItemRequest request);
        void onItemError(ProductItemRequest request, ErrorInfo errorInfo);
    }

    @Override
    public void onResponse(JSONObject json) {
        // The base class handles the response first. Only a non-null json that contains an "item"
        // object counts as success.
        super.onResponse(json);
        if (json != null) {
            JSONObject item = json.optJSONObject("item");
            if (item != null) {
                this.item = item;
                // Notify listener
                if (listener != null) {
                    listener.onItemLoaded(this);
                }
                // Returning here keeps a successful load from also reaching the error path below.
                return;
            }
        }
        // Error
        onError(ErrorFactory.create(2));
    }

    public void setGpid(Integer gpid) {
        this.gpid = gpid;
    }

    public void setListener(ProductItemRequestListener listener) {
        this.listener = listener;
    }

    @Override
    public Integer getGpid() {
        return gpid;
    }

    @Override
    public JSONObject getItem() {
        return item;
    }

    @Override
    public void send() {
        // Reset the response object
        item = null;

        // Caching is turned off so each send fetches a fresh item.
        super.setCacheEnabled(false);
        // Only the non-null ids are sent. productId and categoryId have no setters here, so they
        // are set through their public fields.
        if (gpid != null) {
            addParam("gpid", gpid);
        }
        if (productId != null) {
            addParam("productid", productId);
        }
        if (categoryId != null) {
            addParam("categoryid", categoryId);
        }
        // Requested image size
        addParam("imgsz", 1);
        // Request URL
        setUrl("https://m.service.example/api/products/get.php");
        super.send();
    }

    @Override
    public void onError(ErrorInfo errorInfo) {
        // Notify listener
        if (listener != null) {
            // Only the listener is told of the error, since super.onError is not called. With no
            // listener set, nothing is reported.
            listener.onItemError(this, errorInfo);
        }
    }
}
