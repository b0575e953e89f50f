package unnamed;

import org.json.JSONObject;

/**
 * The server's answer to a logout.
 */
public class LogoutResult {
    public final JSONObject response;

    /**
     * Keeps the answer as given, including null.
     */
    public LogoutResult(JSONObject response) {
        this.response = response;
    }
}
