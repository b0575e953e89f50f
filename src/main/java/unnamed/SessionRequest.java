/*
 * Builds a POST request that carries a body and an optional URL, signs it with a hash of a nonce
 * and the token, and parses the reply into a session id and user id. addFields clears both results
 * before each build. handleSuccess fills them and calls listener.onSuccess; otherwise onFailure
 * clears them and calls listener.onError. With a null listener, the outcome is kept only in the
 * fields.
 */
package unnamed;

import org.json.JSONObject;

public class SessionRequest extends AnalyticsPayload implements LoginSession {

    public interface SessionListener {
        void onSuccess(SessionRequest request);
        void onError(SessionRequest request, ErrorInfo error);
    }

    public String body;
    public String token;

    public String sessionId;               // Set when request completes
    public int userId;                     // Set when request completes

    public String fallbackUrl, endpointUrl;
    public SessionListener listener;

    @Override
    public void addFields() {
        sessionId = null;
        userId = 0;

        setPath("");
        setMethod("POST");
        addParameter("", body);
        // fallbackUrl is added only when endpointUrl is null or empty, so at most one of the two
        // URLs is sent.
        if (fallbackUrl != null && !fallbackUrl.isEmpty() && (endpointUrl == null || endpointUrl.isEmpty()))
            addParameter("", fallbackUrl);
        if (endpointUrl != null && !endpointUrl.isEmpty())
            addParameter("", endpointUrl);

        super.addFields();
    }

    @Override
    public void fillPayload(RequestStamp payload) {
        // The hash of the token acts as a salt appended to the nonce, and the joined string is
        // hashed again.
        final String salt = HashUtil.hash(token);
        addParameter("", HashUtil.hash(payload.getNonce() + salt));
    }

    @Override
    public void handleSuccess(JSONObject responseData) {
        super.handleSuccess(responseData);

        boolean success = false;

        if (responseData != null) {
            final String session = responseData.optString("session", null);
            final int userId = responseData.optInt("userid", 0);

            // Success needs a non-empty session and a userid above zero, so a userid of 0 or a
            // missing session ends in onFailure with ErrorFactory.create(2).
            if (session != null && !session.isEmpty() && userId > 0) {
                this.sessionId = session;
                this.userId = userId;
                if (listener != null)
                    listener.onSuccess(this);
                success = true;
            }
        }

        if (!success)
            onFailure(ErrorFactory.create(2));
    }

    @Override
    public void onFailure(ErrorInfo error) {
        this.sessionId = null;
        this.userId = 0;
        if (listener != null)
            listener.onError(this, error);
    }

    public void setEndpointUrl(String endpointUrl) {
        this.endpointUrl = endpointUrl;
    }

    public void setListener(SessionListener listener) {
        this.listener = listener;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setBody(String body) {
        this.body = body;
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public int getUserId() {
        return userId;
    }

}
