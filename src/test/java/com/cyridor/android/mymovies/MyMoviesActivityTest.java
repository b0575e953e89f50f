/*
 * Drives MyMoviesActivity under Robolectric against the FeedServerTest server and checks what a
 * user would see. It covers the start page picked by the stored start view, the drawer's entries
 * and clicks, Back, the barcode menu, the notification permission, push intents, logging in and
 * out, settings and about. Each test first writes preferences through setStart, then launches with
 * launch, which builds the activity, sets it up, makes it visible and drains the main looper.
 * Helpers read the drawer's FilterOption entries and click them by their text. The controller
 * field holds the running activity so that closeActivity can tear it down after each test.
 */
package com.cyridor.android.mymovies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import standin.device.BarcodeCamera;
import unnamed.AboutDialogFragment;
import unnamed.FeedServerTest;
import unnamed.CollectableItem;
import unnamed.CollectionFragment2;
import unnamed.FilterOption;
import unnamed.LoginFragment;
import unnamed.NewsFragment;
import unnamed.PriceTrackerFragment;
import unnamed.ReleaseCalendarFragment;
import unnamed.ScanHistoryFragment;
import unnamed.ScanResultFragment;
import unnamed.SettingsFragment;
import unnamed.StatsFragment;
import unnamed.ViewIds;

/**
 * The launched app: start page, drawer, Back, menu, permissions, push links, alerts; log in, log out,
 * settings and about; scanning and the scan history.
 */
@RunWith(RobolectricTestRunner.class)
public class MyMoviesActivityTest extends FeedServerTest {
    /**
     * Null while no activity runs, so closeActivity skips the teardown; the restart tests replace
     * it or set it to null themselves.
     */
    private ActivityController<MyMoviesActivity> controller;

    @Before
    public void grantInternet() {
        // Granted at install on a phone: the app declares it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
    }

    @After
    public void closeActivity() {
        // Tests that fail before launch leave this null.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private MyMoviesActivity launch(Intent intent) {
        // setup runs create, start and resume, and visible attaches the window so views measure
        // and draw. idle then runs the posted work so the first page is in place before any
        // assertion.
        controller = Robolectric.buildActivity(MyMoviesActivity.class, intent).setup().visible();
        idle();
        return controller.get();
    }

    private MyMoviesActivity launch() {
        return launch(new Intent(context, MyMoviesActivity.class));
    }

    private void setStart(int appStartView, long lastDownload) {
        // commit writes at once, so the activity reads these values in onCreate. Example:
        // setStart(2, 0L) makes the app open at News.
        context.getSharedPreferences("MyMoviesPrefs", 0).edit()
                .putInt("AppStartView", appStartView).putLong("LastCollectionDownloadDate", lastDownload).commit();
    }

    /** Lets the drawer's slide run to its end (the frames that draw it call computeScroll). */
    private static void settle(DrawerLayout drawer) {
        // Fifty steps of 20 ms give the slide one second of simulated time; computeScroll moves
        // the drawer on each step.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
    }

    private static List<String> drawerEntries(MyMoviesActivity activity) {
        ListAdapter adapter = ((ListView) activity.findViewById(ViewIds.DRAWER_LIST)).getAdapter();
        List<String> entries = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Only FilterOption items count as entries; any other adapter item is skipped.
            if (adapter.getItem(i) instanceof FilterOption) {
                entries.add(((FilterOption) adapter.getItem(i)).getText());
            }
        }
        return entries;
    }

    private static void clickDrawer(MyMoviesActivity activity, String text) {
        ListView list = activity.findViewById(ViewIds.DRAWER_LIST);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof FilterOption && ((FilterOption) item).getText().equals(text)) {
                // No row view is passed; the index serves as both the position and the id.
                list.performItemClick(null, i, i);
                // The click may start work on the main looper, so the looper is drained before the
                // caller looks at the page.
                idle();
                return;
            }
        }
        // Fails fast when no entry has this text, for example Log out while logged out.
        throw new AssertionError("no drawer entry " + text);
    }

    /** Starts (at News) and logs the demo user in with the log in page's form. */
    private MyMoviesActivity launchLoggedIn() throws InterruptedException {
        setStart(2, 0L);
        MyMoviesActivity activity = launch();
        clickDrawer(activity, "Log in");
        logIn(activity, "demo", "demo123");
        // The log in finishes in the background, so the helper waits for the session instead of
        // asserting at once.
        await(() -> accountManager.getSession().isLoggedIn());
        return activity;
    }

    private static Fragment page(MyMoviesActivity activity) {
        return activity.getCurrentFragment();
    }

    /** Fills the log in page shown and presses Log in. */
    private static LoginFragment logIn(MyMoviesActivity activity, String user, String password) {
        // Precondition: the log in page must be the current page, or this cast fails.
        LoginFragment login = (LoginFragment) page(activity);
        View view = login.getView();
        ((EditText) view.findViewById(ViewIds.username_field)).setText(user);
        ((EditText) view.findViewById(ViewIds.password_field)).setText(password);
        // This only starts the log in; callers wait for its result.
        view.findViewById(ViewIds.login_button).performClick();
        return login;
    }

    @Test
    public void startViewZeroOpensTheCollectionOverviewBesideTheDrawer() {
        // Start view 0 together with a nonzero last download date opens the collection overview.
        setStart(0, 1000L);
        MyMoviesActivity activity = launch();

        // The full entry list in order while logged out: it ends with Log in and Quit, and there
        // is no Log out.
        assertEquals(Arrays.asList("Search online", "Deals", "News", "Release calendar", "Theatrical releases",
                "My movies", "My collection", "My price tracker", "My Scan history", "Forum events", "New releases",
                "Settings", "About", "Feedback", "Log in", "Quit"), drawerEntries(activity));
        assertTrue(page(activity) instanceof CollectionFragment2);
        assertEquals("My Collection", activity.getActionBarCompat().getTitle());
    }

    @Test
    public void startViewTwoOpensTheNews() {
        setStart(2, 0L);
        MyMoviesActivity activity = launch();

        assertTrue(page(activity) instanceof NewsFragment);
        assertEquals("News", activity.getActionBarCompat().getTitle());
    }

    @Test
    public void firstStartStoresDealsAsTheStartView() {
        // With no stored start view, the first launch stores 1 and shows the Deals page, which is
        // a StatsFragment.
        MyMoviesActivity activity = launch();

        assertEquals(1, context.getSharedPreferences("MyMoviesPrefs", 0).getInt("AppStartView", -1));
        assertTrue(page(activity) instanceof StatsFragment);
        assertEquals("Deals", activity.getActionBarCompat().getTitle());
    }

    @Test
    public void sessionPageAsksForLoginThenOpensAfterIt() throws Exception {
        setStart(2, 0L);
        MyMoviesActivity activity = launch();

        // A page that needs a session shows the log in page first while logged out.
        clickDrawer(activity, "My price tracker");
        assertTrue(page(activity) instanceof LoginFragment);

        logIn(activity, "demo", "demo123");
        // After the log in, the page asked for earlier opens on its own.
        await(() -> page(activity) instanceof PriceTrackerFragment);

        // A successful log in leaves no error dialog, and the drawer switches to Log out.
        assertNull(activity.getFragments().findFragmentByTag("alertdialog"));
        assertTrue(drawerEntries(activity).contains("Log out"));
    }

    @Test
    public void backOnADrawerPageOpensTheDrawerThenLeaves() {
        setStart(2, 0L);
        MyMoviesActivity activity = launch();
        DrawerLayout drawer = activity.findViewById(ViewIds.DRAWER_LAYOUT);

        // The first Back on a drawer page opens the drawer and does not leave the app.
        activity.getOnBackPressedDispatcher().onBackPressed();
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        assertFalse(shadowOf(activity).isTaskMovedToBack());

        // With the drawer open, a second Back moves the task to the back.
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertTrue(shadowOf(activity).isTaskMovedToBack());
    }

    @Test
    public void scannedBarcodeOpensItsResult() {
        setStart(2, 0L);
        // The camera feature must be present, or the barcode menu shows the notice that
        // scanWithoutACameraShowsTheNotice checks.
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        MyMoviesActivity activity = launch();

        shadowOf(activity).clickMenuItem(ViewIds.MENU_BARCODE);
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        // The menu must start the scanner activity for a result.
        assertEquals(BarcodeScannerActivity.class.getName(), scan.intent.getComponent().getClassName());

        // The barcode is given before the scanner is built, so the scanner reads it during setup
        // and finishes with a result.
        BarcodeCamera.present("0883929000017", 32);
        ActivityController<BarcodeScannerActivity> scanner =
                Robolectric.buildActivity(BarcodeScannerActivity.class, scan.intent).setup();
        idle();
        assertTrue(scanner.get().isFinishing());
        // The scanner's result is handed back to the main activity by hand, as the system would
        // deliver it.
        shadowOf(activity).receiveResult(scan.intent, shadowOf(scanner.get()).getResultCode(),
                shadowOf(scanner.get()).getResultIntent());
        idle();

        // The result leads to the scan result page.
        assertTrue(page(activity) instanceof ScanResultFragment);
    }

    @Test
    public void keptSessionLogsInAndPriceMatchLinkOpensThePriceTracker() throws Exception {
        setStart(2, 0L);
        // A session is stored before launch, so the app starts with one already kept.
        login();
        String keptToken = accountManager.getSession().getToken();
        // The same pricematch extra that the push notification's tap intent carries.
        Intent push = new Intent(context, MyMoviesActivity.class).putExtra("pricematch", true);
        MyMoviesActivity activity = launch(push);

        // The log in page logs in again (a new session) before the price tracker opens.
        await(() -> page(activity) instanceof PriceTrackerFragment);
        // A different token shows a new session was made instead of the kept one being reused.
        assertFalse(keptToken.equals(accountManager.getSession().getToken()));
        assertEquals("Price tracker", activity.getActionBarCompat().getTitle());
    }

    @Test
    public void feedbackOpensTheForumAndQuitMovesTheTaskBack() {
        setStart(2, 0L);
        MyMoviesActivity activity = launch();

        // Feedback starts a browser view intent whose host is the forum's.
        clickDrawer(activity, "Feedback");
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("forum.moviesite.example", browser.getData().getHost());

        // Quit moves the task to the back and leaves the current page unchanged.
        clickDrawer(activity, "Quit");
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        assertTrue(page(activity) instanceof NewsFragment);
    }

    @Test
    public void startupAsksForNotificationsAndADenialLeavesTheAppRunning() {
        setStart(2, 0L);
        MyMoviesActivity activity = launch();

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The request code the activity uses for the notification permission.
        assertEquals(7, request.requestCode);
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, request.requestedPermissions[0]);
        // The denial is delivered by hand, as the permission dialog would deliver it.
        activity.onRequestPermissionsResult(7, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        idle();

        // A denial must neither finish the activity nor change the page.
        assertFalse(activity.isFinishing());
        assertTrue(page(activity) instanceof NewsFragment);
    }

    @Test
    public void scanHistoryListsTheScansAndOpensTheirResultUntilBack() {
        setStart(2, 0L);
        MyMoviesActivity activity = launch();
        // A lookup by barcode records a scan, so the history has one row before the page opens.
        activity.getDataService().findIdByBarcode("0883929000017", "FORMAT_EAN_13", "");

        clickDrawer(activity, "My Scan history");
        assertTrue(page(activity) instanceof ScanHistoryFragment);
        ListView history = (ListView) page(activity).getView();
        // Rows are only created at layout, so populateItems is needed before getChildAt returns
        // the first row.
        shadowOf(history).populateItems();
        assertEquals(1, history.getCount());
        TextView row = history.getChildAt(0).findViewById(android.R.id.text1);
        assertEquals("0883929000017", row.getText().toString());

        // The result page opens on top of the history, which is why Back returns to the history.
        shadowOf(history).performItemClick(0);
        idle();
        assertTrue(page(activity) instanceof ScanResultFragment);

        // Back pops a page opened from another page.
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertTrue(page(activity) instanceof ScanHistoryFragment);
    }

    @Test
    public void scanWithoutACameraShowsTheNotice() {
        setStart(2, 0L);
        MyMoviesActivity activity = launch();

        shadowOf(activity).clickMenuItem(ViewIds.MENU_BARCODE);

        // Every started activity is drained from the queue; none may name a component, so the
        // scanner activity is never started.
        for (ShadowActivity.IntentForResult started; (started = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
            assertNull(started.intent.getComponent());
        }
        // Instead of scanning, the app shows a dialog titled with the camera notice.
        assertEquals("Camera not available", shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString());
    }

    @Test
    public void wrongPasswordShowsTheServersErrorAndNoSession() throws Exception {
        setStart(2, 0L);
        MyMoviesActivity activity = launch();

        clickDrawer(activity, "Log in");
        LoginFragment login = logIn(activity, "demo", "wrong");
        TextView error = login.getView().findViewById(ViewIds.error_text);
        // The server's reply arrives in the background, so the test waits until the error text is
        // filled.
        await(() -> error.getText().length() > 0);

        assertEquals("Wrong user name or password.", error.getText().toString());
        // A failed log in also shows the alert dialog, leaves no session and keeps Log in in the
        // drawer.
        assertNotNull(activity.getFragments().findFragmentByTag("alertdialog"));
        assertFalse(accountManager.getSession().isLoggedIn());
        assertTrue(drawerEntries(activity).contains("Log in"));
    }

    @Test
    public void logOutAfterConfirmationEndsTheSession() throws Exception {
        MyMoviesActivity activity = launchLoggedIn();
        // Drains the work left by the log in so that the drawer shows Log out before it is
        // clicked.
        idle();

        clickDrawer(activity, "Log out");
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Logging out only happens after the dialog's positive button confirms it.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> !accountManager.getSession().isLoggedIn());
        idle();

        LoginFragment login = (LoginFragment) page(activity);
        // After logging out, the log in page shows an empty password field.
        assertEquals("", ((EditText) login.getView().findViewById(ViewIds.password_field)).getText().toString());
        assertTrue(drawerEntries(activity).contains("Log in"));
    }

    @Test
    public void keptPasswordIsEncryptedAndFillsTheLogInFormAtTheNextStart() throws Exception {
        launchLoggedIn();
        String kept = context.getSharedPreferences("MyMoviesPrefs", 0).getString("LoginPassword", "");
        // The kept password must be present but must not contain the plain text.
        assertFalse(kept.isEmpty() || kept.contains("demo123"));

        // The log in page of the next start shows it decrypted in its form as it resumes.
        controller.pause().stop().destroy();
        // A fresh account manager, so the next start reads the password from preferences instead
        // of from memory.
        accountManager = newAccountManager();
        // Built without setup, so the fragment callbacks can be registered before any fragment
        // resumes.
        controller = Robolectric.buildActivity(MyMoviesActivity.class, new Intent(context, MyMoviesActivity.class));
        String[] filled = new String[1];
        controller.get().getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentResumed(FragmentManager manager, Fragment fragment) {
                if (fragment instanceof LoginFragment) {
                    // The field is read at resume, the point at which the form must already be
                    // filled.
                    filled[0] = ((LoginFragment) fragment).passwordField.getText().toString();
                }
            }
        }, false);
        controller.setup();
        idle();
        assertEquals("demo123", filled[0]);
    }

    @Test
    public void startViewSettingOpensItsPageAfterARestart() {
        setStart(2, 0L);
        MyMoviesActivity activity = launch();
        clickDrawer(activity, "Settings");
        SettingsFragment settings = (SettingsFragment) page(activity);

        Spinner startView = settings.getView().findViewById(ViewIds.startViewSpinner);
        for (int i = 0; i < startView.getCount(); i++) {
            // Selects the Release calendar entry in the start view spinner.
            if (((FilterOption) startView.getItemAtPosition(i)).getText().equals("Release calendar")) {
                startView.setSelection(i);
            }
        }
        // Drains the selection's work before the activity is torn down.
        idle();
        controller.pause().stop().destroy();
        controller = null;

        // Release calendar is stored as start view 3, and a new launch opens it.
        assertEquals(3, context.getSharedPreferences("MyMoviesPrefs", 0).getInt("AppStartView", -1));
        MyMoviesActivity restarted = launch();
        assertTrue(page(restarted) instanceof ReleaseCalendarFragment);
    }

    @Test
    public void clearingTheItemCacheEmptiesIt() {
        setStart(2, 0L);
        // Puts one cached item of category 21 with product id 5 in the cache, so the settings page
        // shows (1).
        CollectableItem item = CollectableItem.create(21);
        item.setProductId(5);
        accountManager.getCollectionDb().upsertCacheItem(item);
        MyMoviesActivity activity = launch();
        clickDrawer(activity, "Settings");
        View view = page(activity).getView();
        assertEquals("(1)", ((TextView) view.findViewById(ViewIds.itemCountText)).getText().toString());

        view.findViewById(ViewIds.clearItemCacheButton).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals(0, accountManager.getCollectionDb().getCacheCount());
        // Both the database and the count on the page drop to zero.
        assertEquals("(0)", ((TextView) view.findViewById(ViewIds.itemCountText)).getText().toString());
    }

    @Test
    public void aboutShowsTheAppsNameAndVersion() {
        setStart(2, 0L);
        MyMoviesActivity activity = launch();
        clickDrawer(activity, "About");

        // About opens its dialog fragment under the aboutdialog tag, showing the app's name and
        // version.
        assertTrue(activity.getFragments().findFragmentByTag("aboutdialog") instanceof AboutDialogFragment);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Movie Collection", shadowOf(dialog).getTitle().toString());
        assertEquals("Version 1.0", shadowOf(dialog).getMessage().toString());
    }
}
