package unnamed;

import org.json.JSONObject;

/**
 * The account's data the server sent with a login.
 */
public class AccountData {
    /**
     * The login response exactly as SessionRequest returned it.
     */
    public final JSONObject data;

    public AccountData(JSONObject data) {
        this.data = data;
    }
}
