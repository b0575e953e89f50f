package unnamed;

/**
 * A plain api request for a JSON answer (the aspect ratios, the logout).
 */
public class JsonApiRequest extends ApiRequest {
    /**
     * Sets the inherited apiListener field; passing null clears it.
     */
    public void setListener(ApiRequest.Listener listener) {
        this.apiListener = listener;
    }
}
