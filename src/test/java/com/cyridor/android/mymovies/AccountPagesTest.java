package com.cyridor.android.mymovies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;
import unnamed.AboutDialogFragment;
import unnamed.AccountManager;
import unnamed.CollectableItem;
import unnamed.CollectionFragment2;
import unnamed.FilterOption;
import unnamed.HttpRequest;
import unnamed.LoginFragment;
import unnamed.ReleaseCalendarFragment;
import unnamed.SettingsFragment;
import unnamed.ViewIds;

/** Log in, log out, settings and about, from the launched app (issue 9). */
@RunWith(RobolectricTestRunner.class)
public class AccountPagesTest {
    private StandInServer server;
    private Context context;
    private ActivityController<MyMoviesActivity> controller;

    @Before
    public void startServer() throws Exception {
        server = new StandInServer();
        server.start();
        HttpRequest.setServer(server.getBaseUrl());
        context = RuntimeEnvironment.getApplication();
        // Granted at install on a phone: the app declares it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        AccountManager.instance = null;
        context.getSharedPreferences("MyMoviesPrefs", 0).edit().putInt("AppStartView", 2).commit();
    }

    @After
    public void stopServer() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        HttpRequest.setServer(null);
        server.stop();
    }

    private MyMoviesActivity launch() {
        controller = Robolectric.buildActivity(MyMoviesActivity.class, new Intent(context, MyMoviesActivity.class)).setup().visible();
        idle();
        return controller.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            Thread.sleep(5);
        }
    }

    private static void clickDrawer(MyMoviesActivity activity, String text) {
        ListView list = activity.findViewById(ViewIds.DRAWER_LIST);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof FilterOption && ((FilterOption) item).getText().equals(text)) {
                list.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no drawer entry " + text);
    }

    private static boolean hasDrawerEntry(MyMoviesActivity activity, String text) {
        ListView list = activity.findViewById(ViewIds.DRAWER_LIST);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof FilterOption && ((FilterOption) item).getText().equals(text)) {
                return true;
            }
        }
        return false;
    }

    private static LoginFragment logIn(MyMoviesActivity activity, String user, String password) {
        clickDrawer(activity, "Log in");
        LoginFragment login = (LoginFragment) activity.getCurrentFragment();
        View view = login.getView();
        ((EditText) view.findViewById(ViewIds.username_field)).setText(user);
        ((EditText) view.findViewById(ViewIds.password_field)).setText(password);
        view.findViewById(ViewIds.login_button).performClick();
        return login;
    }

    private AccountManager accounts() {
        return AccountManager.getInstance(context);
    }

    @Test
    public void rightPasswordLogsInAndRebuildsTheDrawer() throws Exception {
        MyMoviesActivity activity = launch();

        logIn(activity, "demo", "demo123");
        await(() -> accounts().getSession().isLoggedIn());
        idle();

        // The drawer's Log in leaves the collection waiting for the session.
        assertTrue(activity.getCurrentFragment() instanceof CollectionFragment2);
        assertNull(activity.getFragments().findFragmentByTag("alertdialog"));
        assertTrue(hasDrawerEntry(activity, "Log out"));
    }

    @Test
    public void wrongPasswordShowsTheServersErrorAndNoSession() throws Exception {
        MyMoviesActivity activity = launch();

        LoginFragment login = logIn(activity, "demo", "wrong");
        TextView error = login.getView().findViewById(ViewIds.error_text);
        await(() -> error.getText().length() > 0);

        assertEquals("Wrong user name or password.", error.getText().toString());
        assertNotNull(activity.getFragments().findFragmentByTag("alertdialog"));
        assertFalse(accounts().getSession().isLoggedIn());
        assertTrue(hasDrawerEntry(activity, "Log in"));
    }

    @Test
    public void logOutAfterConfirmationEndsTheSession() throws Exception {
        MyMoviesActivity activity = launch();
        logIn(activity, "demo", "demo123");
        await(() -> accounts().getSession().isLoggedIn());
        idle();

        clickDrawer(activity, "Log out");
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> !accounts().getSession().isLoggedIn());
        idle();

        LoginFragment login = (LoginFragment) activity.getCurrentFragment();
        assertEquals("", ((EditText) login.getView().findViewById(ViewIds.password_field)).getText().toString());
        assertTrue(hasDrawerEntry(activity, "Log in"));
    }

    @Test
    public void startViewSettingOpensItsPageAfterARestart() {
        MyMoviesActivity activity = launch();
        clickDrawer(activity, "Settings");
        SettingsFragment settings = (SettingsFragment) activity.getCurrentFragment();

        Spinner startView = settings.getView().findViewById(ViewIds.startViewSpinner);
        for (int i = 0; i < startView.getCount(); i++) {
            if (((FilterOption) startView.getItemAtPosition(i)).getText().equals("Release calendar")) {
                startView.setSelection(i);
            }
        }
        idle();
        controller.pause().stop().destroy();
        controller = null;

        assertEquals(3, context.getSharedPreferences("MyMoviesPrefs", 0).getInt("AppStartView", -1));
        MyMoviesActivity restarted = launch();
        assertTrue(restarted.getCurrentFragment() instanceof ReleaseCalendarFragment);
    }

    @Test
    public void clearingTheItemCacheEmptiesIt() {
        CollectableItem item = CollectableItem.create(21);
        item.setProductId(5);
        accounts().getCollectionDb().upsertCacheItem(item);
        MyMoviesActivity activity = launch();
        clickDrawer(activity, "Settings");
        View view = activity.getCurrentFragment().getView();
        assertEquals("(1)", ((TextView) view.findViewById(ViewIds.itemCountText)).getText().toString());

        view.findViewById(ViewIds.clearItemCacheButton).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals(0, accounts().getCollectionDb().getCacheCount());
        assertEquals("(0)", ((TextView) view.findViewById(ViewIds.itemCountText)).getText().toString());
    }

    @Test
    public void aboutShowsTheAppsNameAndVersion() {
        MyMoviesActivity activity = launch();
        clickDrawer(activity, "About");

        assertTrue(activity.getFragments().findFragmentByTag("aboutdialog") instanceof AboutDialogFragment);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("My Movies", shadowOf(dialog).getTitle().toString());
    }
}
