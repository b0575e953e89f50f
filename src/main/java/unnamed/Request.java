package unnamed;

/**
 * A plain request for a JSON list (the studios).
 */
public class Request extends JsonRequest {
    /**
     * The JsonRequest listener the JSON list is handed to.
     */
    public void setListener(JsonRequest.Listener listener) {
        this.jsonListener = listener;
    }
}
