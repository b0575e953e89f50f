package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AccountPresenterTest extends FeedServerTest {
    final List<String> sessionChanges = new ArrayList<>();
    LoginResult loginResult;
    LogoutResult logoutResult;
    ErrorInfo logoutError;
    boolean logoutDone;

    @Override
    protected AccountManager newAccountManager() {
        AccountManager manager = super.newAccountManager();
        manager.setSessionListener((sender, name) -> sessionChanges.add(name));
        manager.getAccountPresenter().setCallback(new AccountPresenter.Callback() {
            @Override
            public void onLogin(LoginResult result, ErrorInfo error) {
                loginResult = result;
                loginError = error;
                loginDone = true;
            }

            @Override
            public void onAccountData(AccountData data, String username) {
            }

            @Override
            public void onLogout(LogoutResult result, ErrorInfo error) {
                logoutResult = result;
                logoutError = error;
                logoutDone = true;
            }
        });
        return manager;
    }

    @Test
    public void loginWithRightPasswordGivesSession() throws Exception {
        login("demo", "demo123");

        assertNull(loginError);
        SessionProperty session = accountManager.getSession();
        assertTrue(session.isLoggedIn());
        assertEquals(1001, session.getUserId());
        assertEquals(loginResult.getSessionToken(), session.getToken());
        assertTrue(server.hasSession(session.getToken()));
        assertTrue(sessionChanges.contains("sessionHash"));
    }

    @Test
    public void wrongPasswordGivesErrorAndNoSession() throws Exception {
        login("demo", "wrong");

        assertNull(loginResult);
        assertEquals(StandInServer.ERROR_LOGIN, loginError.getCode());
        assertFalse(accountManager.getSession().isLoggedIn());
    }

    @Test
    public void logoutEndsSessionAndClearsIt() throws Exception {
        login("demo", "demo123");
        String token = accountManager.getSession().getToken();

        accountManager.getAccountPresenter().logout();
        await(() -> logoutDone);

        assertNull(logoutError);
        assertNotNull(logoutResult);
        assertFalse(server.hasSession(token));
        SessionProperty session = accountManager.getSession();
        assertFalse(session.isLoggedIn());
        assertEquals("", session.getToken());
        assertEquals(0, session.getUserId());
        assertEquals("", CredentialStore.getInstance(context).getPassword());
    }

    @Test
    public void logoutOfUnknownSessionGivesSessionError() throws Exception {
        accountManager.getSession().setSessionToken("ended");
        accountManager.getSession().setUserId(1001);

        accountManager.getAccountPresenter().logout();
        await(() -> logoutDone);

        assertEquals(StandInServer.ERROR_SESSION, logoutError.getCode());
        assertFalse(accountManager.getSession().isLoggedIn());
    }

    @Test
    public void keptSessionLogsInAgainWithNewAccountManager() throws Exception {
        login("collector", "shelf-2024");
        String first = accountManager.getSession().getToken();

        accountManager = newAccountManager();
        SessionProperty kept = accountManager.getSession();
        assertTrue(kept.isLoggedIn());
        sessionChanges.clear();
        CredentialStore store = CredentialStore.getInstance(context);
        login(store.getUsername(), store.getPassword());

        assertNull(loginError);
        assertEquals(1002, kept.getUserId());
        assertNotEquals(first, kept.getToken());
        assertTrue(server.hasSession(kept.getToken()));
        assertTrue(sessionChanges.contains("sessionHash"));
    }
}
