package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/**
 * A failed add to the demo user's collection through the AccountManager, as the product and scan
 * result pages call it; the AccountManager's DataListener hears of it as the activity does. (The add
 * itself is tested on the product page; download, filters, edit and remove on the collection pages.)
 */
@RunWith(RobolectricTestRunner.class)
public class CollectionTest extends FeedServerTest implements AccountManager.DataListener {
    /**
     * Set by the listener below; run() clears both before each change, so a wait only ends on that
     * change's own outcome.
     */
    DataEvent finished;
    EventInfo failed;

    @Override
    public void onLoadStart(DataEvent event) {
    }

    @Override
    public void onLoadFinished(DataEvent event) {
        finished = event;
    }

    @Override
    public void onLoadError(DataEvent event, EventInfo info) {
        failed = info;
    }

    /** Logged in; the product page has cached product 5004 (Starfall, Blu-ray) before its add editor opens. */
    @Before
    public void cacheProduct() throws Exception {
        login();
        accountManager.setDataListener(this);
        // Caches only the entry with pid 5004; if products.json lacks it, nothing is cached and
        // setup still passes.
        JSONArray products = StandInServer.readJson("products.json").getJSONArray("products");
        for (int i = 0; i < products.length(); i++) {
            if (products.getJSONObject(i).getInt("pid") == 5004) {
                CollectableItem item = CollectableItem.create(products.getJSONObject(i).getInt("categoryid"));
                // Fails setup when the entry does not parse, instead of caching an empty item.
                assertTrue(item.parseJson(products.getJSONObject(i)));
                accountManager.getCollectionDb().upsertCacheItem(item);
            }
        }
    }

    /**
     * Ends on either outcome, so a successful add also ends the wait; failed then stays null and
     * the test's assertions fail.
     */
    void run(Runnable change) throws InterruptedException {
        finished = null;
        failed = null;
        change.run();
        await(() -> finished != null || failed != null);
    }

    @Test
    public void failedAddLeavesTheDatabaseAsItWas() throws Exception {
        // 9999 is no collection type of the category: the server answers 11.
        run(() -> accountManager.addCollectionItem(7, 5004, 9999, 1700000000L, false, 0L, "", 0, "", false, null, 0, null, 0));

        // The server's 11 reaches the listener as this message.
        assertEquals("Try updating your collection first", failed.getMessage());
        // Server lookup is (user 1001, category 7, product); the local lookup below takes
        // (product, category).
        assertNull(server.collections.item(1001, 7, 5004));
        assertNull(accountManager.getCollectionDb().getItem(5004, 7));
    }
}
