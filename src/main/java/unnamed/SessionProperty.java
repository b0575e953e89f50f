package unnamed;

/**
 * The user's session (AccountManager.getSession(), getAccount(), getUser()): the session token and
 * user id the server handed out at login, the user name and password, all kept between starts in
 * the CredentialStore. A change of token or user id changes "sessionHash", which is told to the
 * listeners.
 */
public class SessionProperty extends AccountProperty {
    public final CredentialStore store;
    public String token;
    public int userId;
    public String sessionHash;

    public SessionProperty(AccountManager owner, CredentialStore store) {
        super(owner);
        this.store = store;
        this.token = store.getSessionToken();
        this.userId = store.getUserId();
        // Made from the stored values, so later updates fire only on a real change.
        this.sessionHash = computeHash();
    }

    public String computeHash() {
        // Token "abc" and user 42 hash "abc:42"; a null token gives "null:0", unlike "" which
        // gives ":0".
        return HashUtil.hash(token + ":" + userId);
    }

    public void updateHash() {
        String hash = computeHash();
        // Setting the same token or user id again fires nothing.
        if (!hash.equals(sessionHash)) {
            sessionHash = hash;
            firePropertyChanged("sessionHash");
        }
    }

    public CollectionManager collectionManager;

    /** The user's collection: its categories, download and change dates and cached filters. */
    public CollectionManager getCollectionManager() {
        if (collectionManager == null) {
            // Made once per session object; initialize runs only on first use.
            collectionManager = new CollectionManager(this);
            collectionManager.initialize();
        }
        return collectionManager;
    }

    public boolean isLoggedIn() {
        // A token with user id 0, or an empty token, counts as logged out.
        return token != null && !token.isEmpty() && userId > 0;
    }

    public String getToken() {
        return token;
    }

    public void setSessionToken(String token) {
        // null is stored as "", so a cleared token always hashes the same way.
        this.token = token == null ? "" : token;
        store.setSessionToken(this.token);
        updateHash();
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
        // Saved before the hash update, so listeners told of the change read the stored value.
        store.setUserId(userId);
        updateHash();
    }

    public String getSessionHash() {
        return sessionHash;
    }

    public String getUsername() {
        return store.getUsername();
    }

    public void setUsername(String username) {
        store.setUsername(username);
    }

    public void setPassword(String password) {
        store.setPassword(password);
    }
}
