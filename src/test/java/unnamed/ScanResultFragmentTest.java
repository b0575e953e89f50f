/*
 * Drives ScanResultFragment inside MyMoviesActivity under Robolectric and checks the rows and
 * actions that different barcodes produce. lookupRows launches the activity once and resolves the
 * barcode to an id through the account manager. It then shows the page for that id, waits until
 * the first section has rows, and returns them. position maps one of those rows to its index in
 * the result list, so clicks and context-menu calls can target it. Every step after lookupRows
 * works on the page field it sets.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.Window;
import android.widget.AdapterView;

import com.cyridor.android.mymovies.CollectableItemEditActivity;
import com.cyridor.android.mymovies.MyMoviesActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

/**
 * The result page of a scanned barcode, in the app against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanResultFragmentTest extends PageTest {
    ScanResultFragment page;

    /**
     * An activity that is already running is reused, so a test that logged in or opened another
     * page first keeps that state for the lookup.
     */
    List<?> lookupRows(String barcode) throws InterruptedException {
        if (activity == null) {
            launch(new Intent(context, MyMoviesActivity.class));
        }
        long id = accountManager.findIdByBarcode(barcode, "EAN_13", "");
        MyMoviesActivity.showFragmentForActivity(activity, ScanResultFragment.newInstance(id));
        page = awaitPage(ScanResultFragment.class);
        // The rows arrive asynchronously, so the method waits until section 0 is non-empty;
        // returning earlier would give an empty list.
        await(() -> !page.sections.get(0).getChildList().isEmpty());
        return page.sections.get(0).getChildList();
    }

    /** The list's position of a row of the sections. */
    int position(Object row) {
        int position = 0;
        // Compares by identity, so the argument must be the very object the adapter holds, as the
        // rows from lookupRows are. The loop only stops when it finds that row, so the row must be
        // in the list.
        while (page.resultList.getItemAtPosition(position) != row) {
            position++;
        }
        return position;
    }

    @Test
    public void knownCodeListsItsProductWhichOpensItsPage() throws Exception {
        List<?> rows = lookupRows("0883929000017");

        assertEquals(1, rows.size());
        assertEquals(1001, ((CollectableItem) rows.get(0)).getGroupId());
        assertEquals("Silent Harbor", ((CollectableItem) rows.get(0)).getTitle());

        // Clicking the product row must open its detail page, whose data loads later. Its gpid
        // 1001 is the row's group id.
        page.resultList.performItemClick(null, position(rows.get(0)), 0);
        ProductDetailFragment product = awaitPage(ProductDetailFragment.class);
        await(() -> product.productData != null);
        assertEquals(1001, product.productData.getInt("gpid"));
    }

    @Test
    public void productAddedToTheCollectionFromTheResult() throws Exception {
        login();
        // The editor offers the collection's types once "My collection" has downloaded them.
        open(1, CollectionFragment2.class);
        await(() -> !accountManager.isBusy());
        // lookupRows keeps the activity that login and open already set up instead of launching a
        // new one.
        List<?> rows = lookupRows("5051892000048");

        // Builds the long-press menu info for the first row by hand and hands it over through a
        // RoboMenuItem whose getMenuInfo returns it. The item selected is Menu.FIRST + 2, which
        // the test expects to start the editor for a result.
        AdapterView.AdapterContextMenuInfo info = new AdapterView.AdapterContextMenuInfo(null, position(rows.get(0)), 0);
        activity.onMenuItemSelected(Window.FEATURE_CONTEXT_MENU, new RoboMenuItem(Menu.FIRST + 2) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return info;
            }
        });
        // Robolectric does not run the started editor by itself. The test takes the intent, builds
        // the editor from it, clicks save, and passes the editor's result code and intent back to
        // the activity.
        Intent add = shadowOf(activity).getNextStartedActivityForResult().intent;
        CollectableItemEditActivity editor = Robolectric.buildActivity(CollectableItemEditActivity.class, add).setup().get();
        editor.findViewById(ViewIds.save_button).performClick();
        shadowOf(activity).receiveResult(add, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());

        // The page looks the code up again once the item is added: it is then the collection's exact match.
        List<Object> collectionRows = page.sections.get(1).getChildList();
        // Row 0 of section 1 becomes the exact-match header and the added item follows as row 1.
        // The server then stores the item for user 1001, category 7 and product 5004 with
        // collection type 7001.
        await(() -> "Exact match".equals(((CollectableItem) collectionRows.get(0)).getTitle()));
        assertEquals(5004, ((CollectableItem) collectionRows.get(1)).getProductId());
        assertEquals(7001, server.collections.item(1001, 7, 5004).optInt("ctid"));
    }

    @Test
    public void copyBarcodeFromTheMenu() throws Exception {
        lookupRows("0883929000017");
        // The option is clicked through the activity's shadow; the first clip item is then read
        // back as text.
        shadowOf(activity).clickMenuItem(ViewIds.menu_copy_barcode);

        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("0883929000017", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void unknownCodeShowsNotFoundWithItsContributeAndHelpDialogs() throws Exception {
        List<?> rows = lookupRows("4006381333931");

        // An unknown code gives a HeaderItem as the first row, which is also a CollectableItem
        // titled Not found.
        assertTrue(rows.get(0) instanceof ScanResultFragment.HeaderItem);
        assertEquals("Not found", ((CollectableItem) rows.get(0)).getTitle());

        // Clicking that header opens the contribute dialog; the help menu item then opens a second
        // dialog.
        page.resultList.performItemClick(null, position(rows.get(0)), 0);
        assertTrue(page.contributeDialog.isShowing());
        shadowOf(activity).clickMenuItem(ViewIds.menu_help);
        assertTrue(page.helpDialog.isShowing());
    }
}
