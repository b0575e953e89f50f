/*
 * Builds a collection request for one category and parses the "collection" and "collection_types"
 * arrays out of the response. The caller sets the category, image size and listener, then calls
 * prepareRequest, which adds the parameters, timeout and URL before handing over to the base
 * request. The listener gets onParsed when both arrays are present, onSuccess from notifySuccess
 * and onError from onFailure. Each callback is skipped when no listener is set.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

public class CollectionRequest extends BaseRequest {
    public int categoryId;
    /**
     * Only the value 1 sends "1" as imgsz; any other value, such as 0 or 2, sends "0".
     */
    public int imageSize = 1;
    public CollectionListener listener;
    public JSONArray collectionItems;
    public JSONArray collectionTypes;

    // --- Callback interface ---
    public interface CollectionListener {
        void onSuccess(CollectionRequest request);
        void onError(CollectionRequest request, ErrorInfo error);
        void onParsed(CollectionRequest request);
    }

    // --- Getters and setters ---
    public int getCategoryId() {
        return categoryId;
    }

    public JSONArray getCollectionItems() {
        return collectionItems;
    }

    public JSONArray getCollectionTypes() {
        return collectionTypes;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setImageSize(int imageSize) {
        this.imageSize = imageSize;
    }

    public void setListener(CollectionListener listener) {
        this.listener = listener;
    }

    // --- Lifecycle overrides ---
    @Override
    public void parseResponse(JSONObject response) {
        super.parseResponse(response);

        // Both arrays must be present: if either is missing, neither field is updated and no
        // callback fires. A null response is reported as a failure.
        if (response != null) {
            JSONArray types = response.optJSONArray("collection_types");
            JSONArray items = response.optJSONArray("collection");

            if (items != null && types != null) {
                this.collectionItems = items;
                this.collectionTypes = types;
                if (listener != null) {
                    listener.onParsed(this);
                }
            }
        } else {
            onFailure(ErrorFactory.create(2));
        }
    }

    @Override
    public void prepareRequest() {
        String size = (imageSize == 1) ? "1" : "0";

        // Parameters, timeout and URL are set before super.prepareRequest so the base class sees
        // them.
        setTimeout(60000);
        addIntParam("categoryid", categoryId);
        addStringParam("imgsz", size);
        setUrl("https://m.discshelf.example/api/collection/get.php");

        super.prepareRequest();
    }

    @Override
    public void notifySuccess() {
        if (listener != null) {
            listener.onSuccess(this);
        }
    }

    @Override
    public void onFailure(ErrorInfo error) {
        if (listener != null) {
            listener.onError(this, error);
        }
    }
}
