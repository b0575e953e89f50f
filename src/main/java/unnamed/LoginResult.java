package unnamed;

/**
 * The session token and user id a login got.
 */
public class LoginResult {
    public final String sessionToken;
    public final int userId;

    /**
     * Both values are copied here; later changes to login aren't seen.
     */
    public LoginResult(LoginSession login) {
        this.sessionToken = login.getSessionId();
        this.userId = login.getUserId();
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public int getUserId() {
        return userId;
    }
}
