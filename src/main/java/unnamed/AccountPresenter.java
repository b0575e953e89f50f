/*
 * Drives login and logout against the session that the AccountManager holds. A login keeps at most
 * one SessionRequest running in loginRequest. Its answer's session id and user id go into the
 * session, and an error resets both. A logout posts to the logout url and clears the session
 * locally in finishLogout, whatever the server answers. The page's Callback, if one is set, hears
 * each outcome after the session has been updated.
 */
package unnamed;

import org.json.JSONObject;

/**
 * Logs the user in and out for the login page. A login sends the user name and password through
 * SessionRequest; its answer's session and user id become the session. A logout ends the session
 * on the server and clears the token, the user id and the password. The page hears of both
 * through its Callback.
 */
public class AccountPresenter {
    public static final String LOGOUT_URL = ApiRequest.API_URL + "logout.php";

    public interface Callback {
        void onLogin(LoginResult loginResult, ErrorInfo errorInfo);

        void onAccountData(AccountData accountData, String username);

        void onLogout(LogoutResult logoutResult, ErrorInfo errorInfo);
    }

    public final AccountManager accountManager;
    public Callback callback;
    public SessionRequest loginRequest;

    public AccountPresenter(AccountManager accountManager) {
        this.accountManager = accountManager;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void login(final String username, String password) {
        // A login that is still running has its listener removed before it is cancelled, so only
        // the newest request can write the session or call back.
        if (loginRequest != null) {
            loginRequest.setListener((SessionRequest.SessionListener) null);
            loginRequest.cancel();
        }
        final SessionRequest request = new SessionRequest();
        loginRequest = request;
        // The user name goes in as the request's body and the password as its token.
        request.setBody(username);
        request.setToken(password);
        request.setListener(new SessionRequest.SessionListener() {
            @Override
            public void onSuccess(SessionRequest r) {
                // Clearing the field here means the next login finds nothing to cancel.
                loginRequest = null;
                SessionProperty session = accountManager.getSession();
                session.setSessionToken(r.getSessionId());
                session.setUserId(r.getUserId());
                if (callback != null) {
                    // onLogin comes before onAccountData, and both see the session already holding
                    // the new token and user id.
                    callback.onLogin(new LoginResult(r), null);
                    callback.onAccountData(new AccountData(r.getResponse()), username);
                }
            }

            @Override
            public void onError(SessionRequest r, ErrorInfo error) {
                loginRequest = null;
                SessionProperty session = accountManager.getSession();
                // A failed login leaves no half session: the token is emptied and the user id set
                // to 0 before the page hears of the error.
                session.setSessionToken("");
                session.setUserId(0);
                if (callback != null) {
                    callback.onLogin(null, error);
                }
            }
        });
        request.start();
    }

    public void logout() {
        final JsonApiRequest request = new JsonApiRequest();
        request.setUrl(LOGOUT_URL);
        request.setMethod("POST");
        request.setListener(new ApiRequest.Listener() {
            @Override
            public void onSuccess(ApiRequest source, JSONObject result) {
                // Success and failure both end in finishLogout, so the local session is cleared
                // even when the server call fails; only whether a result or an error is passed
                // differs.
                finishLogout(new LogoutResult(result), null);
            }

            @Override
            public void onFailure(ApiRequest source, ErrorInfo error) {
                finishLogout(null, error);
            }
        });
        request.start();
    }

    public void finishLogout(LogoutResult result, ErrorInfo error) {
        SessionProperty session = accountManager.getSession();
        session.setSessionToken("");
        session.setUserId(0);
        session.setPassword("");
        if (callback != null) {
            callback.onLogout(result, error);
        }
    }
}
