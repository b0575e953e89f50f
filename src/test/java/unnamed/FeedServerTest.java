package unnamed;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/**
 * Starts the stand-in server for the feed tests (releases, news, events, push) and points the
 * request layer at it; login() logs the demo user in through the AccountPresenter.
 */
public abstract class FeedServerTest {
    protected StandInServer server;
    protected Context context;
    protected AccountManager accountManager;
    ErrorInfo loginError;
    boolean loginDone;

    @Before
    public void startServer() throws Exception {
        server = new StandInServer();
        server.start();
        HttpRequest.setServer(server.getBaseUrl());
        context = RuntimeEnvironment.getApplication();
        AccountManager.instance = null;
        accountManager = AccountManager.getInstance(context);
        accountManager.init();
    }

    @After
    public void stopServer() {
        HttpRequest.setServer(null);
        server.stop();
    }

    protected void login() throws InterruptedException {
        accountManager.getAccountPresenter().setCallback(new AccountPresenter.Callback() {
            @Override
            public void onLogin(LoginResult result, ErrorInfo error) {
                loginError = error;
                loginDone = true;
            }

            @Override
            public void onAccountData(AccountData data, String username) {
            }

            @Override
            public void onLogout(LogoutResult result, ErrorInfo error) {
            }
        });
        // As LoginFragment does: the form is kept in the account, then the presenter logs in.
        accountManager.getAccount().setUsername("demo");
        accountManager.getAccount().setPassword("demo123");
        accountManager.getAccountPresenter().login("demo", "demo123");
        await(() -> loginDone);
        assertNull(loginError);
    }

    protected static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }
}
