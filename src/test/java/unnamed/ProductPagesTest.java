/*
 * Runs the product page and the price tracker page in the launched activity against the test
 * server, as a user would: opening a product by its global id, filling and saving the editors the
 * pages start, picking context menu items and waiting on the pages' fields. The helpers read the
 * product's price track from its data, find a product's row and position in the tracker's list,
 * and confirm the latest alert dialog. Each step waits on the page's state before the next, since
 * the requests finish in the background.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cyridor.android.mymovies.CollectableItemEditActivity;
import com.cyridor.android.mymovies.MyMoviesActivity;
import com.cyridor.android.mymovies.PriceTrackedItemEditActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The product page and the price tracker, in the app against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductPagesTest extends PageTest {

    /**
     * Shows a new product page for the global product id, launching the activity first when no
     * step has yet.
     */
    ProductDetailFragment openProduct(int gpid) throws InterruptedException {
        if (activity == null) {
            launch(new Intent(context, MyMoviesActivity.class));
        }
        ProductDetailFragment page = new ProductDetailFragment();
        Bundle args = new Bundle();
        // The page takes its product from the globalProductId argument.
        args.putInt("globalProductId", gpid);
        page.setArguments(args);
        MyMoviesActivity.showFragmentForActivity(activity, page);
        return awaitPage(ProductDetailFragment.class);
    }

    /**
     * Returns -1 when the retailer object has no pricetrack object, otherwise its id, which optInt
     * reads as 0 when the id is absent.
     */
    static int trackId(ProductDetailFragment page) {
        JSONObject track = page.productData.optJSONObject("amazon").optJSONObject("pricetrack");
        return track == null ? -1 : track.optInt("id");
    }

    /** The price track text of the product page's Amazon row, the first store row. */
    static String trackText(ProductDetailFragment page) {
        // Finds the price track text view by id inside the first child of the store rows layout.
        return ((TextView) page.storePricesLayout.getChildAt(0).findViewById(ViewIds.storeRowPriceTrackText)).getText().toString();
    }

    static JSONObject trackRow(PriceTrackerFragment tracker, int gpid) {
        // Scans every list position, skipping rows that are not JSONObjects, and returns the first
        // row with the product id; null when none matches or the list has no adapter yet.
        for (int i = 0; tracker.listView.getAdapter() != null && i < tracker.listView.getCount(); i++) {
            Object item = tracker.listView.getItemAtPosition(i);
            if (item instanceof JSONObject && ((JSONObject) item).optInt("gpid") == gpid) {
                return (JSONObject) item;
            }
        }
        return null;
    }

    /**
     * Clicks the positive button of the most recently shown alert dialog, as a user confirming a
     * remove.
     */
    static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    static int position(PriceTrackerFragment tracker, int gpid) {
        // Counts up from 0 until the item at the position is the very object trackRow returns; the
        // row must be in the list when this is called.
        int position = 0;
        while (tracker.listView.getItemAtPosition(position) != trackRow(tracker, gpid)) {
            position++;
        }
        return position;
    }

    /** Picks the context menu's item for the list row at the position. */
    void contextMenu(int itemId, int position) {
        // Only the position is set in the menu info; the target view is null and the id 0.
        AdapterView.AdapterContextMenuInfo info = new AdapterView.AdapterContextMenuInfo(null, position, 0);
        // The pick goes through the activity with the context menu feature id, and the menu item
        // hands back the info, so the page sees the row the menu was opened on.
        activity.onMenuItemSelected(Window.FEATURE_CONTEXT_MENU, new RoboMenuItem(itemId) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return info;
            }
        });
    }

    @Test
    public void productPageShowsTitleAndStores() throws Exception {
        ProductDetailFragment page = openProduct(1001);
        await(() -> page.productData != null);

        assertEquals("The Silent Harbor (2019)", page.titleText.getText().toString());
        assertEquals(3, page.storePricesLayout.getChildCount());
    }

    @Test
    public void priceTrackAddedOnProductPageAndDeletedOnTrackerPage() throws Exception {
        login();
        ProductDetailFragment page = openProduct(1003);
        await(() -> page.productData != null);
        // 0 means the product's data holds no track id yet.
        assertEquals(0, trackId(page));

        page.openPriceTrackEditor(Retailer.AMAZON);
        edit(PriceTrackedItemEditActivity.class, editor -> {
            ((EditText) editor.findViewById(ViewIds.my_price_edit)).setText("15");
            ((EditText) editor.findViewById(ViewIds.my_price_range_edit)).setText("1");
            editor.findViewById(ViewIds.save_button).performClick();
        });
        // A positive id means the page's data now holds the created track.
        await(() -> trackId(page) > 0);

        // Menu code 4 brings up the tracker page.
        PriceTrackerFragment tracker = open(4, PriceTrackerFragment.class);
        await(() -> trackRow(tracker, 1003) != null);
        assertEquals(1500, trackRow(tracker, 1003).optInt("myprice"));

        // Context menu item 1 deletes the row's track; the page then shows its empty-list message.
        contextMenu(1, position(tracker, 1003));
        await(() -> tracker.messageView.getText().length() > 0);
        assertEquals(null, trackRow(tracker, 1003));
        assertEquals("You have no price tracked items.", tracker.messageView.getText().toString());
    }

    @Test
    public void collectionItemAddedEditedAndRemovedOnTheProductPage() throws Exception {
        login();
        // The editor offers the collection's types once "My collection" has downloaded them.
        open(1, CollectionFragment2.class);
        // The product page is opened only after the AccountManager has finished its work.
        await(() -> !accountManager.isBusy());
        ProductDetailFragment page = openProduct(1004);
        await(() -> page.productData != null);
        assertEquals("Add to collection", page.collectionStatusText.getText().toString());

        // A tap on the collection view starts the item editor for the page's product.
        page.collectionView.performClick();
        // Saving the editor as it opens adds the item; the server's item then has ctid 7001.
        edit(CollectableItemEditActivity.class, editor -> editor.findViewById(ViewIds.save_button).performClick());
        await(() -> "Owned".equals(page.collectionStatusText.getText().toString()));
        // The server keeps the item under product id 5004 for the demo user in category 7.
        assertEquals(7001, serverItem(5004).optInt("ctid"));

        page.collectionView.performClick();
        edit(CollectableItemEditActivity.class, editor -> {
            ((EditText) editor.findViewById(ViewIds.comment_edit)).setText("signed");
            editor.findViewById(ViewIds.save_button).performClick();
        });
        // Waits until the server holds the comment and the status text is shown again.
        await(() -> "signed".equals(serverItem(5004).optString("comment")) && page.collectionStatusText.isShown());

        page.collectionView.performClick();
        edit(CollectableItemEditActivity.class, editor -> {
            // Remove asks for confirmation, which confirm() accepts while the editor is still in
            // use.
            editor.findViewById(ViewIds.remove_button).performClick();
            confirm();
        });
        await(() -> "Add to collection".equals(page.collectionStatusText.getText().toString()));
        assertEquals(null, serverItem(5004));
        // The item is gone from the server and from the AccountManager's local collection
        // database.
        assertEquals(null, accountManager.getCollectionDb().getItem(5004, 7));
    }

    @Test
    public void priceTrackEditedAndRemovedOnTheProductPage() throws Exception {
        login();
        PriceTrackManager tracks = accountManager.getPriceTrackManager();
        // The track is created before the page opens, so the page loads with it; a null
        // trackingTask marks the request as done.
        tracks.startPriceTracking(1003, 1000, 100, PriceTrackManager.PriceTrackExpiration.ONE_YEAR, Retailer.AMAZON);
        await(() -> tracks.trackingTask == null);
        ProductDetailFragment page = openProduct(1003);
        await(() -> page.productData != null);

        page.openPriceTrackEditor(Retailer.AMAZON);
        edit(PriceTrackedItemEditActivity.class, editor -> {
            ((EditText) editor.findViewById(ViewIds.my_price_edit)).setText("12");
            editor.findViewById(ViewIds.save_button).performClick();
        });
        // The new price 12 is stored as 1200 cents; with the range of 100 set at creation the row
        // reads $12 + $1.
        await(() -> page.productData.optJSONObject("amazon").optJSONObject("pricetrack").optInt("price") == 1200);
        assertEquals("Your price target: $12 + $1", trackText(page));

        page.openPriceTrackEditor(Retailer.AMAZON);
        edit(PriceTrackedItemEditActivity.class, editor -> {
            editor.findViewById(ViewIds.remove_button).performClick();
            confirm();
        });
        // An id of 0 again means the page's data holds no track.
        await(() -> trackId(page) == 0);
        assertEquals("Set price tracking", trackText(page));
    }

    @Test
    public void shareSendsTheProductsLink() throws Exception {
        ProductDetailFragment page = openProduct(1001);
        await(() -> page.productData != null);
        // The share item starts an intent whose EXTRA_INTENT carries the product's url as its
        // text.
        shadowOf(activity).clickMenuItem(ViewIds.menuShare);

        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(page.productData.getString("url"), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void trackerSortsEditsFromItsMenuAndOpensAProduct() throws Exception {
        login();
        PriceTrackManager tracks = accountManager.getPriceTrackManager();
        // Each track is awaited before the next starts, so the list ends with two rows.
        for (int gpid : new int[] {1001, 1003}) {
            tracks.startPriceTracking(gpid, 1000, 100, PriceTrackManager.PriceTrackExpiration.ONE_YEAR, Retailer.AMAZON);
            await(() -> tracks.trackingTask == null);
        }
        PriceTrackerFragment tracker = open(4, PriceTrackerFragment.class);
        // A sort picked while a list still loads is dropped (PriceTrackManager.startLoading).
        await(() -> tracks.loadTask == null && trackRow(tracker, 1001) != null && trackRow(tracker, 1003) != null);
        // In the first order product 1001 sits at position 1.
        assertEquals(1, position(tracker, 1001));

        shadowOf(activity).clickMenuItem(ViewIds.menu_sort);
        // Item 6 of the sort dialog picks PRICE_DESC, after which product 1003 moves to position
        // 1.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(6);
        await(() -> trackRow(tracker, 1003) != null && position(tracker, 1003) == 1);
        assertEquals(PriceTrackManager.SortOrder.PRICE_DESC, tracker.sortOrder);

        // Context menu item 2 opens the price editor for the row's track.
        contextMenu(2, position(tracker, 1003));
        edit(PriceTrackedItemEditActivity.class, editor -> {
            ((EditText) editor.findViewById(ViewIds.my_price_edit)).setText("12");
            editor.findViewById(ViewIds.save_button).performClick();
        });
        // The edited price 12 shows in the row as 1200.
        await(() -> trackRow(tracker, 1003) != null && trackRow(tracker, 1003).optInt("myprice") == 1200);

        // A tap on the row opens the product page for that row's product.
        tracker.listView.performItemClick(null, position(tracker, 1003), 0);
        ProductDetailFragment product = awaitPage(ProductDetailFragment.class);
        await(() -> product.productData != null);
        assertEquals(1003, product.productData.getInt("gpid"));
    }

    @Test
    public void trackerDeletesATrackAfterBackFromAProductPage() throws Exception {
        login();
        PriceTrackManager tracks = accountManager.getPriceTrackManager();
        tracks.startPriceTracking(1003, 1000, 100, PriceTrackManager.PriceTrackExpiration.ONE_YEAR, Retailer.AMAZON);
        await(() -> tracks.trackingTask == null);
        PriceTrackerFragment tracker = open(4, PriceTrackerFragment.class);
        await(() -> trackRow(tracker, 1003) != null);
        tracker.listView.performItemClick(null, position(tracker, 1003), 0);
        ProductDetailFragment product = awaitPage(ProductDetailFragment.class);
        await(() -> product.productData != null);

        // After back, the delete goes through the tracker object kept from before the product page
        // was shown.
        activity.getOnBackPressedDispatcher().onBackPressed();
        awaitPage(PriceTrackerFragment.class);
        contextMenu(1, position(tracker, 1003));
        await(() -> trackRow(tracker, 1003) == null);
    }

    @Test
    public void ratingSetInTheDialogAndDeleted() throws Exception {
        login();
        ProductDetailFragment page = openProduct(1001);
        // The rate button shows once the page has loaded; the demo user has no rating on this
        // product yet.
        await(() -> page.rateButton.getVisibility() == View.VISIBLE);
        assertEquals("Rate now!", page.rateButton.getText().toString());

        page.showRatingDialog();
        ((RatingBar) page.activeDialog.findViewById(ViewIds.ratingBar)).setProgress(8);
        page.activeDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> page.userRated);
        assertEquals("1 ratings. Your rating: 8", page.userRatingText.getText().toString());

        // Showing the dialog again when already rated removes the rating with no further click,
        // leaving 0 ratings.
        page.showRatingDialog();
        await(() -> !page.userRated);
        assertEquals("0 ratings.", page.userRatingText.getText().toString());
    }

    @Test
    public void unknownProductShowsTheServersError() throws Exception {
        // The server answers this id with its product-not-found error, which the page shows both
        // in an alert and in its error text.
        ProductDetailFragment page = openProduct(999999);
        await(() -> alert() != null);

        assertEquals("Product request error", alert().getString("title"));
        assertEquals("Product not found", page.errorText.getText().toString());
    }
}
