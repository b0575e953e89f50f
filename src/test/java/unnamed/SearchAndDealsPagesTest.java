/*
 * Tests the home page's online search and the deals page of MyMoviesActivity under Robolectric.
 * Searches go through the search helper, which waits for the page to write a status, since results
 * arrive asynchronously. The deals tests wait until the page's request is null and the list holds
 * the expected count. One saves a packaging filter through the editor activity; another checks the
 * error text when the server is stopped.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.Spinner;

import com.cyridor.android.mymovies.DealsFilterEditActivity;
import com.cyridor.android.mymovies.MyMoviesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

/**
 * "Search online" and "Deals", in the app against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchAndDealsPagesTest extends PageTest {

    /**
     * Clearing statusText first is what makes the wait work: otherwise a status left from an
     * earlier search would end the wait at once.
     */
    static void search(HomeFragment page, String phrase) throws InterruptedException {
        page.statusText.setText("");
        page.searchField.setText(phrase);
        page.search();
        await(() -> page.statusText.getText().length() > 0);
    }

    @Test
    public void searchListsProductsAndOpensOne() throws Exception {
        HomeFragment page = open(0, HomeFragment.class);

        // Two words that match no product give the no-products status and an empty list.
        search(page, "harbor starfall");
        assertEquals("No products found.", page.statusText.getText().toString());
        assertEquals(0, page.resultList.getCount());

        search(page, "silent harbor");
        assertEquals(2, page.resultList.getCount());
        // Position 1 is the second result, whose product has gpid 1002.
        page.resultList.performItemClick(null, 1, 1);
        ProductDetailFragment product = awaitPage(ProductDetailFragment.class);
        await(() -> product.productData != null);
        assertEquals(1002, product.productData.getInt("gpid"));
    }

    @Test
    public void emptyPhraseSendsNothing() throws Exception {
        HomeFragment page = open(0, HomeFragment.class);
        page.searchField.setText("  ");
        page.search();

        // A phrase of only spaces must leave the page's request null.
        assertNull(page.request);
    }

    @Test
    public void filterSavedInTheEditorNarrowsTheDeals() throws Exception {
        launch(new Intent(context, MyMoviesActivity.class));
        // "Deals" is the app's first start page.
        StatsFragment page = awaitPage(StatsFragment.class);
        // Seven deals are listed with no filter; once steelbooks is saved as the packaging, two
        // remain.
        await(() -> page.request == null && page.dealsList.getCount() == 7);

        page.onOptionsItemSelected(new RoboMenuItem(ViewIds.menu_deals_filter));
        edit(DealsFilterEditActivity.class, editor -> {
            Spinner packaging = editor.findViewById(ViewIds.PACKAGING_SPINNER);
            // Selects the spinner entry whose value equals STEELBOOKS; idle lets the selection
            // settle before save is clicked.
            for (int i = 0; i < packaging.getCount(); i++) {
                if (((FilterOption) packaging.getItemAtPosition(i)).getValue() == PackagingType.STEELBOOKS.getValue()) {
                    packaging.setSelection(i);
                }
            }
            idle();
            editor.findViewById(ViewIds.SAVE_BUTTON).performClick();
        });

        await(() -> page.request == null && page.dealsList.getCount() == 2);
        assertEquals(PackagingType.STEELBOOKS, AmazonDealsFilter.load(context).getPackaging());

        page.dealsList.performItemClick(null, 0, 0);
        ProductDetailFragment product = awaitPage(ProductDetailFragment.class);
        await(() -> product.productData != null);
        assertEquals(1003, product.productData.getInt("gpid"));
    }

    @Test
    public void dealsWithoutServerShowTheError() throws Exception {
        server.stop();
        launch(new Intent(context, MyMoviesActivity.class));
        StatsFragment page = awaitPage(StatsFragment.class);
        await(() -> page.request == null);

        // With the server stopped, the page shows the message of ErrorFactory's connection error
        // and lists nothing.
        assertEquals(ErrorFactory.create(ErrorFactory.CONNECTION).getMessage(), page.statusText.getText().toString());
        assertEquals(0, page.dealsList.getCount());
    }
}
