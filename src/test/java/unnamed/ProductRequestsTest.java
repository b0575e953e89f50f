package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/**
 * Products, barcode lookup, search and ratings through the AccountManager's managers, against the
 * stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductRequestsTest extends FeedServerTest {
    ProductResponse product;
    ProductResponse2 lookup;
    ErrorInfo error;
    boolean done;
    DataEvent event;

    @Before
    public void setUp() {
        accountManager.getProductManager().setListener(new ProductManager.ProductCallback() {
            @Override
            public void onProductLoaded(ProductResponse response, ErrorInfo e) {
                product = response;
                error = e;
                done = true;
            }

            @Override
            public void onProductResult(ProductResponse2 results, ErrorInfo e) {
                lookup = results;
                error = e;
                done = true;
            }

            @Override
            public void onEvent(QueryRequest request, String message) {
            }
        });
        accountManager.setDataListener(new AccountManager.DataListener() {
            @Override
            public void onLoadStart(DataEvent e) {
            }

            @Override
            public void onLoadFinished(DataEvent e) {
                event = e;
                error = null;
                done = true;
            }

            @Override
            public void onLoadError(DataEvent e, EventInfo info) {
                event = e;
                error = (ErrorInfo) info;
                done = true;
            }
        });
    }

    void await() throws InterruptedException {
        await(() -> done);
        done = false;
    }

    @Test
    public void productLoadsWithItsStoresAndPriceTrackSlot() throws Exception {
        login();
        accountManager.getProductManager().requestProduct(1001);
        await();

        assertNull(error);
        assertEquals(Integer.valueOf(1001), product.getGpid());
        JSONObject item = product.getItem();
        assertEquals("Silent Harbor", item.getString("title"));
        assertEquals(1499, item.getJSONObject("amazon").getInt("price"));
        assertEquals(0, item.getJSONObject("amazon").getJSONObject("pricetrack").getInt("id"));
        assertTrue(item.getString("coverurl0").startsWith(server.getBaseUrl()));
    }

    @Test
    public void unknownProductGivesServerError() throws Exception {
        accountManager.getProductManager().requestProduct(999999);
        await();

        assertNotNull(error);
        assertEquals(6, error.getCode());
        assertEquals("Product not found", error.getMessage());
        assertNull(product.getItem());
    }

    @Test
    public void barcodeLookupFindsProductsOfTheCode() throws Exception {
        accountManager.getProductManager().lookup("0883929000024", true);
        await();

        assertNull(error);
        JSONArray results = lookup.getResults();
        assertEquals(1, results.length());
        assertEquals(1002, results.getJSONObject(0).getInt("gpid"));
        assertEquals(21, results.getJSONObject(0).getInt("categoryid"));
        assertEquals(1001, results.getJSONObject(0).getJSONArray("othereditiongpids").getInt(0));
    }

    @Test
    public void unknownBarcodeGivesNoResults() throws Exception {
        accountManager.getProductManager().lookup("4006381333931", true);
        await();

        assertNull(error);
        assertEquals(0, lookup.getResults().length());
    }

    SearchRequest search(String phrase) throws InterruptedException {
        SearchRequest request = new SearchRequest();
        request.setPhrase(phrase);
        request.setListener((r, e) -> {
            error = e;
            done = true;
        });
        request.start();
        await();
        return request;
    }

    @Test
    public void searchFindsTitlesWithAllWordsOfThePhrase() throws Exception {
        SearchRequest request = search("silent harbor");

        assertNull(error);
        assertEquals(2, request.getTotalCount());
        assertEquals(2, request.getResults().length());
        assertEquals(1001, request.getResults().getJSONObject(0).getInt("gpid"));
        assertEquals(1002, request.getResults().getJSONObject(1).getInt("gpid"));

        assertEquals(0, search("harbor starfall").getResults().length());
    }

    DealsRequest deals(AmazonDealsFilter filter) throws InterruptedException {
        DealsRequest request = new DealsRequest();
        request.setFilter(filter);
        request.setListener((r, e) -> {
            error = e;
            done = true;
        });
        request.start();
        await();
        assertNull(error);
        return request;
    }

    @Test
    public void dealsFollowTheFilter() throws Exception {
        AmazonDealsFilter filter = new AmazonDealsFilter();
        JSONArray all = deals(filter).getResults();
        assertEquals(3, all.length());
        assertEquals(1003, all.getJSONObject(0).getInt("gpid"));
        assertEquals(1999, all.getJSONObject(0).getInt("price"));

        filter.setPackaging(PackagingType.STEELBOOKS);
        filter.setSortBy(AmazonDealsFilter.SortOrder.PRICE);
        assertEquals(1, deals(filter).getResults().length());

        filter.setPackaging(PackagingType.ALL);
        JSONArray byPrice = deals(filter).getResults();
        assertEquals(1006, byPrice.getJSONObject(0).getInt("gpid"));
    }

    @Test
    public void ratingSetAndDeleteAreKeptForTheUser() throws Exception {
        login();
        accountManager.setRating(301, 8, 1001);
        await();

        assertNull(error);
        RatingData rating = ((RatingEvent) event).getRating();
        assertEquals(Integer.valueOf(8), rating.getUserRating());
        assertEquals(Integer.valueOf(1), rating.getRatingCount());
        assertEquals("set", rating.getAction());
        assertEquals(1001, rating.getItemId());
        assertEquals(1002, rating.getLinkedItemId());

        accountManager.requestRating(301, 1001);
        await();
        assertEquals(Integer.valueOf(8), ((RatingEvent) event).getRating().getUserRating());

        accountManager.deleteRating(301, 1001);
        await();
        assertNull(((RatingEvent) event).getRating().getUserRating());
        assertEquals(Integer.valueOf(0), ((RatingEvent) event).getRating().getRatingCount());
    }

    @Test
    public void ratingWithoutSessionGivesSessionError() throws Exception {
        accountManager.setRating(301, 8, 1001);
        await();

        assertEquals(StandInServer.ERROR_SESSION, error.getCode());
        assertEquals("Rating error", error.getTitle());
    }
}
