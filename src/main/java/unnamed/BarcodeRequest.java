package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Looks a scanned barcode up on the server: the products that carry it.
 */
public class BarcodeRequest extends BaseRequest implements ProductResponse2 {

    public interface Listener {
        void onLookupFinished(BarcodeRequest request, ErrorInfo error);
    }

    public String barcode;
    public int imageSize;
    public JSONArray results;
    public Listener listener;

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public void setImageSize(int imageSize) {
        this.imageSize = imageSize;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void buildParams() {
        results = null;
        putStringParam("barcode", barcode);
        putParam("imgsz", imageSize);
        setUrl("https://m.discsite.example/api/products/barcode.php");
        super.buildParams();
    }

    @Override
    public void onResponse(JSONObject object) {
        super.onResponse(object);
        results = object.optJSONArray("items");
        if (results == null) {
            onError(ErrorFactory.create(2));
        } else if (listener != null) {
            listener.onLookupFinished(this, null);
        }
    }

    @Override
    public void onError(ErrorInfo error) {
        if (listener != null) {
            listener.onLookupFinished(this, error);
        }
    }

    @Override
    public JSONArray getResults() {
        return results;
    }
}
