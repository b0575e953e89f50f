package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The new releases the server lists for the logged-in user (NewReleasesFragment).
 */
public class NewReleasesRequest extends ApiRequest {

    public interface Listener {
        void onNewReleasesLoaded(NewReleasesRequest request);

        void onNewReleasesError(NewReleasesRequest request, ErrorInfo error);
    }

    public int imgSize = 1;
    public JSONArray items;
    public Listener listener;

    public NewReleasesRequest() {
        setPath("products/newreleases.php");
    }

    /** The ShowCoverImagesMethod preference: 1 asks for medium covers, any other value small ones. */
    public void setCoverImagesMethod(int method) {
        imgSize = method;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public JSONArray getItems() {
        return items;
    }

    @Override
    public void buildParams() {
        putStringParam("imgsz", imgSize == 1 ? "1" : "0");
        super.buildParams();
    }

    @Override
    public void parse(JSONObject object) {
        super.parse(object);
        JSONArray array = object.optJSONArray("items");
        if (array == null) {
            onError(ErrorFactory.create(2));
            return;
        }
        items = array;
        if (listener != null) {
            listener.onNewReleasesLoaded(this);
        }
    }

    @Override
    public void onError(ErrorInfo error) {
        if (listener != null) {
            listener.onNewReleasesError(this, error);
        }
    }
}
