package unnamed;

/**
 * The push client a token belongs to, sent as "type": Firebase's (MyMoviesFirebaseMessagingService)
 * or the older GCM client's (GCMIntentService).
 */
public enum TokenType {
    FCM("fcm"),
    GCM("gcm");

    private final String code;

    TokenType(String code) {
        this.code = code;
    }

    /**
     * The value sent as "type" with a token.
     */
    public String getCode() {
        return code;
    }
}
