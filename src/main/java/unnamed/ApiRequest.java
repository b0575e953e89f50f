package unnamed;

import org.json.JSONObject;

/**
 * A request to the app's api: its url is the api's address plus a path (setPath), unless setUrl
 * gives a whole one. AnalyticsPayload signs its fields.
 */
public class ApiRequest extends JsonRequest {
    public static final String API_URL = "https://m.discsite.example/api/";

    public interface Listener {
        void onSuccess(ApiRequest source, JSONObject result);

        void onFailure(ApiRequest source, ErrorInfo error);
    }

    public String path;
    public Listener apiListener;

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public String getUrl() {
        // A url from setUrl wins over the path. With a path of "news.php" and no url, the result
        // is API_URL followed by "news.php". With neither set, the result is null.
        if (url == null && path != null) {
            return API_URL + path;
        }
        return url;
    }

    /**
     * The secret that heads the signature of signed requests: not in the code, so none.
     */
    public String getSignaturePrefix() {
        return "";
    }

    @Override
    public void onFailure(ErrorInfo error) {
        // The base class handles the failure first, then the api listener hears it.
        super.onFailure(error);
        if (apiListener != null) {
            apiListener.onFailure(this, error);
        }
    }

    @Override
    public void notifySuccess() {
        // The api listener hears only after the base class's own success handling.
        super.notifySuccess();
        if (apiListener != null) {
            apiListener.onSuccess(this, response);
        }
    }
}
