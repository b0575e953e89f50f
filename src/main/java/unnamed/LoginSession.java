package unnamed;

/**
 * A finished login: the session and the user id the server handed out.
 */
public interface LoginSession {
    /**
     * The session token, which LoginResult keeps as sessionToken.
     */
    String getSessionId();

    int getUserId();
}
