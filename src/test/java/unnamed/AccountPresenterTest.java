/*
 * One test logs out with a session token the server does not recognise ("ended" for user 1001).
 * The server's session error must come back through the presenter callback, and the local session
 * must still end up logged out.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AccountPresenterTest extends FeedServerTest {
    ErrorInfo logoutError;
    boolean logoutDone;

    @Test
    public void logoutOfUnknownSessionGivesSessionError() throws Exception {
        // Only onLogout records anything; it runs after the request returns, so it sets the fields
        // that the test later reads.
        accountManager.getAccountPresenter().setCallback(new AccountPresenter.Callback() {
            @Override
            public void onLogin(LoginResult result, ErrorInfo error) {
            }

            @Override
            public void onAccountData(AccountData data, String username) {
            }

            @Override
            public void onLogout(LogoutResult result, ErrorInfo error) {
                logoutError = error;
                logoutDone = true;
            }
        });
        accountManager.getSession().setSessionToken("ended");
        accountManager.getSession().setUserId(1001);

        accountManager.getAccountPresenter().logout();
        // logoutDone is set last in the callback, so once it is true logoutError holds the
        // reported error.
        await(() -> logoutDone);

        assertEquals(StandInServer.ERROR_SESSION, logoutError.getCode());
        // The session is cleared even though the server rejected the logout.
        assertFalse(accountManager.getSession().isLoggedIn());
    }
}
