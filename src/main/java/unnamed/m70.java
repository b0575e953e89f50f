package unnamed;

/**
 * A finished login: the session and the user id the server handed out.
 */
public interface m70 {
    String getSessionId();

    int getUserId();
}
