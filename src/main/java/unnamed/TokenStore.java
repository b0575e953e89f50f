package unnamed;

/**
 * Keeps the Firebase push token on the server (AccountManager.getTokenStore()). Its callback hears
 * a request start with its message (onQueryError) and the end of a token request with its error,
 * null on success (onTokenError). onTokenTypeError belongs to the callback the Firebase service
 * implements; storeToken reports through the other two.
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
        send(new Token(token, TokenType.FCM, true), "Registering for notifications...");
    }

    public void send(Token request, String message) {
        request.setListener((token, error) -> {
            if (callback != null) {
                callback.onTokenError(token, error);
            }
        });
        if (callback != null) {
            callback.onQueryError(request, message);
        }
        request.start();
    }
}
