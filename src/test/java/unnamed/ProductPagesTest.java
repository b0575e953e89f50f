package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.cyridor.android.mymovies.MyMoviesActivity;
import com.cyridor.android.mymovies.PriceTrackedItemEditActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The product page and the price tracker, in the app against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductPagesTest extends PageTest {

    ProductDetailFragment openProduct(int gpid) throws InterruptedException {
        launch(new Intent(context, MyMoviesActivity.class));
        ProductDetailFragment page = new ProductDetailFragment();
        Bundle args = new Bundle();
        args.putInt("globalProductId", gpid);
        page.setArguments(args);
        MyMoviesActivity.showFragmentForActivity(activity, page);
        return awaitPage(ProductDetailFragment.class);
    }

    static int trackId(ProductDetailFragment page) {
        JSONObject track = page.productData.optJSONObject("amazon").optJSONObject("pricetrack");
        return track == null ? -1 : track.optInt("id");
    }

    static JSONObject trackRow(PriceTrackerFragment tracker, int gpid) {
        for (int i = 0; tracker.listView.getAdapter() != null && i < tracker.listView.getCount(); i++) {
            Object item = tracker.listView.getItemAtPosition(i);
            if (item instanceof JSONObject && ((JSONObject) item).optInt("gpid") == gpid) {
                return (JSONObject) item;
            }
        }
        return null;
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
        assertEquals(0, trackId(page));

        page.openPriceTrackEditor(Retailer.AMAZON);
        Intent edit = shadowOf(activity).getNextStartedActivityForResult().intent;
        PriceTrackedItemEditActivity editor = Robolectric.buildActivity(PriceTrackedItemEditActivity.class, edit).setup().get();
        ((EditText) editor.findViewById(ViewIds.my_price_edit)).setText("15");
        ((EditText) editor.findViewById(ViewIds.my_price_range_edit)).setText("1");
        editor.findViewById(ViewIds.save_button).performClick();
        shadowOf(activity).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        await(() -> trackId(page) > 0);

        PriceTrackerFragment tracker = open(4, PriceTrackerFragment.class);
        await(() -> trackRow(tracker, 1003) != null);
        assertEquals(1500, trackRow(tracker, 1003).optInt("myprice"));

        tracker.deleteTrackedItem(trackId(page));
        await(() -> tracker.messageView.getText().length() > 0);
        assertEquals(null, trackRow(tracker, 1003));
        assertEquals("You have no price tracked items.", tracker.messageView.getText().toString());
    }

    @Test
    public void ratingSetInTheDialogAndDeleted() throws Exception {
        login();
        ProductDetailFragment page = openProduct(1001);
        await(() -> page.rateButton.getVisibility() == View.VISIBLE);
        assertEquals("Rate now!", page.rateButton.getText().toString());

        page.showRatingDialog();
        ((RatingBar) page.activeDialog.findViewById(ViewIds.ratingBar)).setProgress(8);
        page.activeDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> page.userRated);
        assertEquals("1 ratings. Your rating: 8", page.userRatingText.getText().toString());

        page.showRatingDialog();
        await(() -> !page.userRated);
        assertEquals("0 ratings.", page.userRatingText.getText().toString());
    }

    @Test
    public void unknownProductShowsTheServersError() throws Exception {
        ProductDetailFragment page = openProduct(999999);
        await(() -> alert() != null);

        assertEquals("Product request error", alert().getString("title"));
        assertEquals("Product not found", page.errorText.getText().toString());
    }
}
