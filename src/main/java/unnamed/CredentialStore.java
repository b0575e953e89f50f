package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * Keeps the user name, password, session token and user id between starts, in the app's
 * preferences. The password is kept encrypted by SimpleCrypto, under a key of the AndroidKeyStore.
 */
public class CredentialStore {
    public static final String PASSWORD_KEY_ALIAS = "LoginPassword";
    public static CredentialStore instance;

    public final Context context;
    public final SharedPreferences prefs;

    public CredentialStore(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences("MyMoviesPrefs", Context.MODE_PRIVATE);
    }

    public static synchronized CredentialStore getInstance(Context context) {
        // Keeps the application context when there is one, so a passed activity is not held by the
        // static instance.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // A different context replaces the instance instead of reusing it.
        if (instance == null || instance.context != app) {
            instance = new CredentialStore(app);
        }
        return instance;
    }

    public String getUsername() {
        return prefs.getString("LoginUsername", "");
    }

    public void setUsername(String username) {
        prefs.edit().putString("LoginUsername", username).apply();
    }

    /** A kept value that can't be decrypted reads as no password. */
    public String getPassword() {
        try {
            return SimpleCrypto.decrypt(PASSWORD_KEY_ALIAS, prefs.getString("LoginPassword", ""));
        } catch (Exception e) {
            return "";
        }
    }

    /** Where the password can't be encrypted, none is kept. */
    public void setPassword(String password) {
        String encrypted = "";
        try {
            encrypted = SimpleCrypto.encrypt(PASSWORD_KEY_ALIAS, password);
        } catch (Exception e) {
            Log.w("CredentialStore", "Password not kept: " + e.getMessage());
        }
        // Runs even after a failure, so an older stored password is overwritten with empty text.
        prefs.edit().putString("LoginPassword", encrypted).apply();
    }

    public String getSessionToken() {
        // Empty text when no token was stored.
        return prefs.getString("SessionToken", "");
    }

    public void setSessionToken(String token) {
        prefs.edit().putString("SessionToken", token).apply();
    }

    public int getUserId() {
        // 0 when no user id was stored.
        return prefs.getInt("SessionUserId", 0);
    }

    public void setUserId(int userId) {
        prefs.edit().putInt("SessionUserId", userId).apply();
    }
}
