package unnamed;

/**
 * Keeps the Firebase push token on the server (AccountManager.getTokenStore()). Its callback hears
 * a request start with its message (onQueryError) and the end of a token request with its error,
 * null on success (onTokenError).
 */
public class TokenStore {

    public interface Callback {
        void onTokenTypeError(TokenType tokenType, ErrorInfo errorInfo);

        void onTokenError(Token token, ErrorInfo errorInfo);

        void onQueryError(QueryRequest query, String errorMessage);
    }

    public Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Sends a new Firebase token to the server.
     */
    public void storeToken(String token) {
        // Always an FCM token, always registering.
        Token request = new Token(token, TokenType.FCM, true);
        // The end of the request reaches onTokenError, with a null error on success.
        request.setListener((sent, error) -> {
            if (callback != null) {
                callback.onTokenError(sent, error);
            }
        });
        // Announced before start(), so the callback hears the start before any end.
        if (callback != null) {
            callback.onQueryError(request, "Registering for notifications...");
        }
        request.start();
    }
}
