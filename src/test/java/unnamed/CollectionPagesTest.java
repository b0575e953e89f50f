/*
 * Tests of the collection pages run inside a real MyMoviesActivity. launch starts the activity and
 * waits for the download, and the helpers move between pages by clicking list rows, drawer
 * entries, options and context menu items. Rows are found by filter name or by rendered title.
 * controller and activity are set by launch and torn down in closeActivity, and every test but the
 * date picker one calls launch first. Edits go through CollectableItemEditActivity started for a
 * result; its result is handed back to the activity with receiveResult, and the test then waits
 * for the server's copy of the item to change.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cyridor.android.mymovies.CollectableItemEditActivity;
import com.cyridor.android.mymovies.DateTimeActivity;
import com.cyridor.android.mymovies.MyMoviesActivity;
import com.cyridor.android.mymovies.PieView;

import java.util.Locale;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The collection's pages as the app joins them: the demo user (stand-in server: Blu-ray 7 with two owned items and one
 * on the wishlist, DVD 21, PS4 29) is logged in, and MyMoviesActivity opens "My collection" (CollectionFragment2).
 */
@RunWith(RobolectricTestRunner.class)
public class CollectionPagesTest extends FeedServerTest {
    /**
     * Stays null in tests that never call launch, which is why closeActivity checks it.
     */
    ActivityController<MyMoviesActivity> controller;
    MyMoviesActivity activity;

    @Before
    public void logInAndOpenMyCollection() throws Exception {
        login();
        // commit writes synchronously, so the start view is stored before any launch reads it at
        // activity creation.
        context.getSharedPreferences("MyMoviesPrefs", 0).edit().putInt("AppStartView", 0).commit();
    }

    @After
    public void closeActivity() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    void launch() throws Exception {
        // setup runs create, start and resume, and visible attaches the window so findViewById and
        // the menus work.
        controller = Robolectric.buildActivity(MyMoviesActivity.class, new Intent(context, MyMoviesActivity.class)).setup().visible();
        activity = controller.get();
        awaitDownload();
    }

    /** Waits for the collection download and, on My collection, for its counts. */
    void awaitDownload() throws Exception {
        // Runs posted main-looper work first, then waits for the account manager's download and,
        // only when the current page is CollectionFragment2, for its loadTask to clear.
        idle();
        await(() -> !accountManager.isBusy());
        await(() -> !(page() instanceof CollectionFragment2) || ((CollectionFragment2) page()).loadTask == null);
        settle();
    }

    /** Lets the pages' background tasks (counts, filters) finish. */
    static void settle() throws InterruptedException {
        // Uses a fixed 500 ms window, idling every 10 ms, because the background tasks give no
        // condition to wait on and may post back to the main looper at any point.
        long end = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(10);
        }
    }

    Fragment page() {
        return activity.getCurrentFragment();
    }

    /**
     * Matches a SingleFilter by its filter's name or an EnumFilter by its own name. The
     * AssertionError for a missing row lets tests assert absence with assertThrows, as with the
     * PS4 row.
     */
    static int row(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof SingleFilter && name.equals(((SingleFilter) item).getFilter().getName())
                    || item instanceof EnumFilter && name.equals(((EnumFilter) item).getName())) {
                return i;
            }
        }
        throw new AssertionError("no row " + name);
    }

    static int titleRow(ListView list, String title) {
        int position = 0;
        // Scans from position 0, rendering each row's movie_title until it equals the title, so
        // the title must be in the list.
        while (!title.equals(text(list, position, ViewIds.movie_title))) {
            position++;
        }
        return position;
    }

    static String text(ListView list, int position, int viewId) {
        // Renders a fresh view with no recycled view, so the text comes straight from the
        // adapter's binding.
        View view = list.getAdapter().getView(position, null, list);
        return ((TextView) view.findViewById(viewId)).getText().toString();
    }

    static void click(ListView list, int position) {
        // Clicks with no view and with the adapter's id for the position, then idles so the
        // fragment transaction the click starts is committed before page() is read.
        list.performItemClick(null, position, list.getAdapter().getItemId(position));
        idle();
    }

    CollectionFilterFragment openCategory(String name) throws Exception {
        ListView rows = ((CollectionFragment2) page()).listView;
        click(rows, row(rows, name));
        CollectionFilterFragment filters = (CollectionFilterFragment) page();
        // The filter page loads its counts in the background; settle then lets the row views
        // finish their own tasks.
        await(() -> !filters.isLoading());
        settle();
        return filters;
    }

    CollectionFragment openBluRayItems() throws Exception {
        CollectionFilterFragment filters = openCategory("Blu-ray");
        // "All" in the Blu-ray category leads to the item list, a CollectionFragment.
        click(filters.listView, row(filters.listView, "All"));
        return (CollectionFragment) page();
    }

    void clickDrawer(String text) throws Exception {
        ListView drawer = activity.findViewById(ViewIds.DRAWER_LIST);
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            Object entry = drawer.getAdapter().getItem(i);
            // Every entry whose text matches is clicked, and the wait comes after the loop because
            // drawer pages may start a download.
            if (entry instanceof FilterOption && ((FilterOption) entry).getText().equals(text)) {
                click(drawer, i);
            }
        }
        awaitDownload();
    }

    /** The options menu as the activity and its page build and prepare it. */
    Menu optionsMenu() {
        Menu menu = new RoboMenu(activity);
        // Creating and then preparing the panel lets both the activity and the current page add
        // items and set their visibility, as the framework would.
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        activity.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
        return menu;
    }

    /**
     * Returns true only when every listed id is visible, so assertFalse over an || of calls checks
     * that each item is hidden; each id must exist in the menu.
     */
    static boolean visible(Menu menu, int... itemIds) {
        boolean visible = true;
        for (int id : itemIds) {
            visible &= menu.findItem(id).isVisible();
        }
        return visible;
    }

    /** The next activity started for a result by the page (or its activity), skipping the permission requests. */
    static ShadowActivity.IntentForResult started(android.app.Activity starter, Class<?> target) {
        ShadowActivity.IntentForResult next;
        do {
            next = shadowOf(starter).getNextStartedActivityForResult();
        } while (next.intent.getComponent() == null || !next.intent.getComponent().getClassName().equals(target.getName()));
        return next;
    }

    void contextMenu(CollectionFragment items, int itemId, int position) {
        // Builds the info a long press on this row would carry and passes it through a menu item,
        // so the activity dispatches it as a context menu choice. In these tests, item 1 removes
        // the row and item 2 opens the editor.
        AdapterView.AdapterContextMenuInfo info =
                new AdapterView.AdapterContextMenuInfo(null, position, items.listView.getAdapter().getItemId(position));
        activity.onMenuItemSelected(Window.FEATURE_CONTEXT_MENU, new RoboMenuItem(itemId) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return info;
            }
        });
        idle();
    }

    @Test
    public void myCollectionDownloadsWhenDueShowsTheCountsSharesAndLeadsOn() throws Exception {
        launch();

        CollectionFragment2 overview = (CollectionFragment2) page();
        CollectionManager manager = accountManager.getSession().getCollectionManager();
        // The Blu-ray category (7) has a download date after launch, showing that the download ran
        // at startup.
        long downloaded = manager.getDownloadDate(7).getTime();
        assertTrue(downloaded > 0);
        // The count of 2 covers the two owned Blu-ray items but not the wishlist one.
        assertEquals("2", text(overview.listView, row(overview.listView, "Blu-ray"), ViewIds.detail));
        assertTrue(overview.lastUpdatedView.getText().length() > 0);
        // PS4 has no row until it is ticked in Settings at the end of this test.
        assertThrows(AssertionError.class, () -> row(overview.listView, "PS4"));
        Menu menu = optionsMenu();
        assertTrue(visible(menu, ViewIds.menu_update, ViewIds.menu_share));
        assertFalse(visible(menu, ViewIds.filter) || visible(menu, ViewIds.sort) || visible(menu, ViewIds.showGrid));

        // The pause ensures that the next download's millisecond timestamp is strictly later than
        // the first.
        Thread.sleep(5);
        shadowOf(activity).clickMenuItem(ViewIds.menu_update);
        // The update is already in progress right after the click, before awaitDownload runs.
        assertTrue(accountManager.isBusy());
        awaitDownload();
        assertTrue(manager.getDownloadDate(7).getTime() > downloaded);

        shadowOf(activity).clickMenuItem(ViewIds.menu_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // Sharing goes through a chooser, so the real share intent is read from its EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("collection.php?u=1001"));

        // Each row is paired by index with the page class it must open.
        String[] rows = {CollectionFragment2.SEARCH_SITE_TITLE, CollectionFragment2.DEALS_TITLE,
                CollectionFragment2.SEARCH_COLLECTION_TITLE, "Blu-ray"};
        Class<?>[] pages = {HomeFragment.class, StatsFragment.class, CollectionSearchFragment.class,
                CollectionFilterFragment.class};
        for (int i = 0; i < rows.length; i++) {
            ListView list = ((CollectionFragment2) page()).listView;
            click(list, row(list, rows[i]));
            assertEquals(pages[i], page().getClass());
            // Popping the back stack returns to the overview before the next row is clicked, so
            // page() is CollectionFragment2 again.
            activity.getSupportFragmentManager().popBackStackImmediate();
            settle();
        }

        // Ticked in Settings, PS4 is listed.
        clickDrawer("Settings");
        // The PS4 box is ticked on the Settings page's own view before returning to My collection.
        page().getView().findViewById(ViewIds.ps4CheckBox).performClick();
        clickDrawer("My collection");
        // row throws when the row is missing, so this call is the assertion that PS4 is now
        // listed.
        row(((CollectionFragment2) page()).listView, "PS4");
    }

    @Test
    public void aCategoryShowsItsFiltersAndAValueOpensItsItems() throws Exception {
        launch();

        CollectionFilterFragment filters = openCategory("Blu-ray");
        int all = row(filters.listView, "All");
        assertEquals("2", text(filters.listView, all, ViewIds.item_subtitle));
        // The "All" row's pie sweeps the full 360 degrees, within 0.01.
        assertEquals(360f, ((PieView) filters.listView.getAdapter().getView(all, null, filters.listView)
                .findViewById(ViewIds.item_pie)).getSweepAngleInDegrees(), 0.01f);

        click(filters.listView, row(filters.listView, "Production year"));
        FilterListFragment values = (FilterListFragment) page();
        int year = row(values.listView, "2020s");
        // The "2020s" value counts one item, and clicking it must list exactly that one title.
        assertEquals(1, ((SingleFilter) values.listView.getAdapter().getItem(year)).getSummary().getTotalCount());
        click(values.listView, year);
        CollectionFragment items = (CollectionFragment) page();
        assertEquals(1, items.listView.getAdapter().getCount());
        assertEquals("Starfall", text(items.listView, 0, ViewIds.movie_title));

        // Drawer "My movies": category 20, which My collection leaves out, is downloaded for it.
        clickDrawer("My movies");

        // Opening "My movies" from the drawer lands on a category filter page and also fetches
        // category 20.
        assertTrue(page() instanceof CollectionFilterFragment);
        assertTrue(accountManager.getSession().getCollectionManager().getDownloadDate(20).getTime() > 0);
    }

    @Test
    public void theItemListSortsRemovesAndOpens() throws Exception {
        // With view style 1 stored before launch, the item page first shows the grid adapter, as
        // the next assertion checks.
        context.getSharedPreferences("MyMoviesPrefs", 0).edit().putInt("DefaultCollectionViewStyle", 1).commit();
        launch();
        CollectionFragment items = openBluRayItems();
        assertTrue(items.gridView.getAdapter() instanceof GridItemAdapter);
        Menu menu = optionsMenu();
        assertTrue(visible(menu, ViewIds.filter, ViewIds.sort, ViewIds.showGrid));
        assertFalse(visible(menu, ViewIds.menu_update) || visible(menu, ViewIds.menu_share));
        // The menu's checkable "show as grid" item, checked as the page shows the grid, switches to the list.
        RoboMenuItem showGrid = new RoboMenuItem(ViewIds.showGrid);
        showGrid.setCheckable(true);
        showGrid.setChecked(true);
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, showGrid);
        // After the toggle the list view carries a TitleListAdapter.
        assertTrue(items.listView.getAdapter() instanceof TitleListAdapter);

        shadowOf(activity).clickMenuItem(ViewIds.sort);
        AlertDialog sort = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The sort dialog's first entry must set TITLE_ASC, which puts "The Silent Harbor" first.
        shadowOf(sort).clickOnItem(0);
        idle();
        assertEquals(SortOrder.TITLE_ASC, items.sortOrder);
        assertEquals("The Silent Harbor", text(items.listView, 0, ViewIds.movie_title));

        // Context item 1 on row 0 removes "The Silent Harbor" (item 5001); the test then waits for
        // the list to drop to one row.
        contextMenu(items, 1, 0);
        await(() -> items.listView.getAdapter().getCount() == 1);
        assertNull(serverItem(5001));
        // The removal must reach both the server and the local collection database for category 7.
        assertNull(accountManager.getCollectionDb().getItem(5001, 7));

        click(items.listView, 0);
        // The only remaining row opens a page whose arguments carry globalProductId 1003.
        assertEquals(1003, page().getArguments().getInt("globalProductId"));
    }

    @Test
    public void collectionSearchFindsTitlesOfTheCategory() throws Exception {
        launch();
        openBluRayItems();
        // The filter menu item on the item list opens the collection search page.
        shadowOf(activity).clickMenuItem(ViewIds.filter);
        idle();
        CollectionSearchFragment search = (CollectionSearchFragment) page();

        search.searchField.setText("star");
        idle();
        // "star" finds "Starfall", so the search ignores case, and it matches only that one
        // Blu-ray title.
        assertEquals(1, search.resultsList.getAdapter().getCount());
        assertEquals("Starfall", text(search.resultsList, 0, ViewIds.movie_title));

        search.searchField.setText("  ");
        idle();
        // A query of only spaces clears the adapter instead of listing every title.
        assertNull(search.resultsList.getAdapter());
    }

    @Test
    public void theListsEditorChangesAnItem() throws Exception {
        launch();
        CollectionFragment items = openBluRayItems();
        int position = titleRow(items.listView, "Starfall");
        // Context item 2 on Starfall's row starts the editor for a result; the test builds the
        // editor from that very intent.
        contextMenu(items, 2, position);
        ShadowActivity.IntentForResult edit = started(activity, CollectableItemEditActivity.class);
        CollectableItemEditActivity editor = Robolectric.buildActivity(CollectableItemEditActivity.class, edit.intent).setup().get();

        ((Spinner) editor.findViewById(ViewIds.category_spinner)).setSelection(1);
        ((android.widget.CheckBox) editor.findViewById(ViewIds.watched_checkbox)).setChecked(true);
        ((EditText) editor.findViewById(ViewIds.watched_count_edit)).setText("3");
        ((EditText) editor.findViewById(ViewIds.comment_edit)).setText("#loan");
        ((android.widget.CheckBox) editor.findViewById(ViewIds.exclude_checkbox)).setChecked(true);
        Spinner retailers = editor.findViewById(ViewIds.retailer_spinner);
        retailers.setSelection(1);
        // The watched-date button starts DateTimeActivity for a result from the editor, not from
        // the main activity.
        editor.findViewById(ViewIds.date_watched_button).performClick();
        ShadowActivity.IntentForResult pick = started(editor, DateTimeActivity.class);
        DateTimeActivity picker = Robolectric.buildActivity(DateTimeActivity.class, pick.intent).setup().get();
        picker.datePicker.updateDate(2020, 0, 2);
        picker.findViewById(ViewIds.saveButton).performClick();
        // The picker's result must reach the editor before save, so the chosen date is part of the
        // saved item.
        shadowOf(editor).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
        editor.findViewById(ViewIds.save_button).performClick();
        // The editor's result is handed to the main activity, which sends the change to the
        // server.
        shadowOf(activity).receiveResult(edit.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        await(() -> "#loan".equals(serverItem(5003).optString("comment")));

        JSONObject item = serverItem(5003);
        // Spinner position 1 must store the category id 7002.
        assertEquals(7002, item.optInt("ctid"));
        assertEquals(3, item.optInt("watchedcount"));
        assertEquals(1, item.optInt("exclude"));
        assertEquals(((FilterOption) retailers.getItemAtPosition(1)).getId(), item.optInt("retailerid"));
        // dtwatched equals the picker's "timestamp" result extra, showing the picked date passed
        // through unchanged.
        assertEquals(shadowOf(picker).getResultIntent().getLongExtra("timestamp", 0), item.optLong("dtwatched"));
    }

    @Test
    public void theListsEditorKeepsThePriceAndTheaterMarkItIsGivenWhereCommasMarkDecimals() throws Exception {
        launch();
        CollectionFragment items = openBluRayItems();
        int position = titleRow(items.listView, "The Silent Harbor");
        Locale locale = Locale.getDefault();
        // In the German locale a comma marks decimals; the previous locale is restored in finally
        // so later tests run under it.
        Locale.setDefault(Locale.GERMANY);
        try {
            contextMenu(items, 2, position);
            ShadowActivity.IntentForResult edit = started(activity, CollectableItemEditActivity.class);
            CollectableItemEditActivity editor = Robolectric.buildActivity(CollectableItemEditActivity.class, edit.intent).setup().get();
            // The editor opens with the theater mark already set from the stored item.
            assertTrue(((android.widget.CheckBox) editor.findViewById(ViewIds.seen_in_theater_checkbox)).isChecked());
            ((EditText) editor.findViewById(ViewIds.comment_edit)).setText("#kept");
            editor.findViewById(ViewIds.save_button).performClick();
            shadowOf(activity).receiveResult(edit.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        } finally {
            Locale.setDefault(locale);
        }
        await(() -> "#kept".equals(serverItem(5001).optString("comment")));

        // Saving with only the comment changed must leave the stored price at 1999.
        assertEquals(1999, serverItem(5001).optInt("price"));
    }

    @Test
    public void theDatePickerKeepsAnUnsavedDateWhenRecreated() {
        ActivityController<DateTimeActivity> picker = Robolectric.buildActivity(DateTimeActivity.class,
                new Intent(context, DateTimeActivity.class).putExtra("timestamp", 1600000000L)).setup();
        picker.get().datePicker.updateDate(2019, 0, 2);
        // recreate destroys and rebuilds the activity, so the chosen date must come back from
        // saved state rather than from the intent extra.
        picker.recreate();

        assertEquals(2019, picker.get().datePicker.getYear());
        assertEquals(2, picker.get().datePicker.getDayOfMonth());
    }

    @Test
    public void theListsEditorRemovesAnItem() throws Exception {
        launch();
        CollectionFragment items = openBluRayItems();
        contextMenu(items, 2, 0);
        ShadowActivity.IntentForResult edit = started(activity, CollectableItemEditActivity.class);
        // The "productId" extra names the item the editor was opened for, and the server must
        // still hold that item before removal.
        int removed = edit.intent.getIntExtra("productId", -1);
        assertNotNull(serverItem(removed));
        CollectableItemEditActivity editor = Robolectric.buildActivity(CollectableItemEditActivity.class, edit.intent).setup().get();

        editor.findViewById(ViewIds.remove_button).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // A confirmed removal ends the editor with removeResultCode, which the activity receives
        // next.
        assertEquals(CollectableItemEditActivity.removeResultCode, shadowOf(editor).getResultCode());
        shadowOf(activity).receiveResult(edit.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        // The removal must disappear from both the server and the local database for category 7.
        await(() -> serverItem(removed) == null && accountManager.getCollectionDb().getItem(removed, 7) == null);
    }
}
