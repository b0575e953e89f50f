package unnamed;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import standin.AndroidKeyStoreProvider;
import standin.StandInServer;

/**
 * Starts the stand-in server for the tests that talk to it and points the request layer at it, with
 * a new AccountManager; login() logs the demo user in through the AccountPresenter.
 */
public abstract class FeedServerTest {
    protected StandInServer server;
    protected Context context;
    protected AccountManager accountManager;
    ErrorInfo loginError;
    boolean loginDone;

    @Before
    public void startServer() throws Exception {
        // Installed before newAccountManager() below builds the manager.
        AndroidKeyStoreProvider.install();
        server = new StandInServer();
        server.start();
        // Every request goes to this server's base URL; stopServer() sets it back to null.
        HttpRequest.setServer(server.getBaseUrl());
        context = RuntimeEnvironment.getApplication();
        accountManager = newAccountManager();
    }

    /** A new AccountManager, as at the app's start. */
    protected AccountManager newAccountManager() {
        // Clearing the singleton makes getInstance build a new manager, so no account or cache
        // carries over from the last test.
        AccountManager.instance = null;
        AccountManager manager = AccountManager.getInstance(context);
        manager.init();
        return manager;
    }

    @After
    public void stopServer() {
        HttpRequest.setServer(null);
        server.stop();
    }

    protected void login() throws InterruptedException {
        // Replaces any earlier callback; only onLogin records anything.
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
        login("demo", "demo123");
        // A login that failed leaves its error here and stops the test.
        assertNull(loginError);
    }

    /** As LoginFragment does: the form is kept in the account, then the presenter logs in. */
    void login(String username, String password) throws InterruptedException {
        // Cleared first so the wait below needs this login's callback.
        loginDone = false;
        accountManager.getAccount().setUsername(username);
        accountManager.getAccount().setPassword(password);
        accountManager.getAccountPresenter().login(username, password);
        await(() -> loginDone);
    }

    /** The demo user's (1001) Blu-ray (category 7) item of the product on the server, null when none. */
    JSONObject serverItem(int productId) {
        // The server lookup's checked exception becomes an AssertionError, so this can run inside
        // await's BooleanSupplier.
        try {
            return server.collections.item(1001, 7, productId);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Checks the condition before each pass and returns at once if it already holds. Otherwise it
     * runs the main looper's pending tasks, sleeps 5 ms and checks again, for up to 20000 ms (20
     * s), then fails with "timed out".
     */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            Thread.sleep(5);
        }
    }

    protected static void idle() {
        // Runs the tasks now due on the main looper, where the app posts its results.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
