package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the user name, password, session token and user id between starts, in the app's
 * preferences. The password is kept as it is: SimpleCrypto needs the AndroidKeyStore, which the
 * host here (Robolectric) does not have.
 */
public class CredentialStore {
    public static CredentialStore instance;

    public final Context context;
    public final SharedPreferences prefs;

    public CredentialStore(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences("MyMoviesPrefs", Context.MODE_PRIVATE);
    }

    public static synchronized CredentialStore getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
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

    public String getPassword() {
        return prefs.getString("LoginPassword", "");
    }

    public void setPassword(String password) {
        prefs.edit().putString("LoginPassword", password).apply();
    }

    public String getSessionToken() {
        return prefs.getString("SessionToken", "");
    }

    public void setSessionToken(String token) {
        prefs.edit().putString("SessionToken", token).apply();
    }

    public int getUserId() {
        return prefs.getInt("SessionUserId", 0);
    }

    public void setUserId(int userId) {
        prefs.edit().putInt("SessionUserId", userId).apply();
    }
}
