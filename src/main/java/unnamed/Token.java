package unnamed;

import org.json.JSONObject;

/**
 * Registers a push token of one type with the server, or removes it (unregister): "token" and
 * "type", with the session when there is one. A body without "hash" is an error.
 */
public class Token extends ApiRequest {

    public interface Listener {
        void onTokenDone(Token token, ErrorInfo error);
    }

    public final String token;
    public final TokenType type;
    public Listener listener;

    public Token(String token, TokenType type, boolean register) {
        this.token = token;
        this.type = type;
        // Only the path differs between register and unregister; the parameters are the same.
        setPath(register ? "push/register.php" : "push/unregister.php");
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void buildParams() {
        addStringParam("token", token);
        addStringParam("type", type.getCode());
        // Token and type are added before the base parameters.
        super.buildParams();
    }

    @Override
    public void parse(JSONObject object) {
        // Base parsing runs first, then the reply must carry "hash".
        super.parse(object);
        // A missing "hash" goes to onError with error 2, so the listener hears once either way.
        if (object.optString("hash", null) == null) {
            onError(ErrorFactory.create(2));
        } else if (listener != null) {
            listener.onTokenDone(this, null);
        }
    }

    @Override
    public void onError(ErrorInfo error) {
        if (listener != null) {
            listener.onTokenDone(this, error);
        }
    }
}
