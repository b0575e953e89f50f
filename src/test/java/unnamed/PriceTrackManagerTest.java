/*
 * Logs the demo user in, starts a price track through the AccountManager's PriceTrackManager,
 * lists the tracks by title and checks the track's product, price and expiry, then updates it and
 * checks the next list. Every result callback funnels into finish, and the local await waits on
 * the done flag and clears it, so each call is awaited before the next one starts.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The price tracker's calls through the AccountManager's PriceTrackManager, against the stand-in
 * server: each change shows in the next list (a delete is tested on the tracker page).
 */
@RunWith(RobolectricTestRunner.class)
public class PriceTrackManagerTest extends FeedServerTest {
    PriceTrackManager manager;
    PriceTrackInfo list;
    /**
     * Error of the last finished call, null on success.
     */
    ErrorInfo error;
    /**
     * Set by finish and cleared by await, so each wait needs a new callback.
     */
    boolean done;

    @Before
    public void setUp() {
        manager = accountManager.getPriceTrackManager();
        // All four result callbacks go through finish, so await ends after a load, add, delete or
        // update alike; onEvent ends no wait.
        manager.setListener(new PriceTrackManager.PriceTrackCallback() {
            @Override
            public void onPriceTracksLoaded(PriceTrackInfo info, ErrorInfo e) {
                list = info;
                finish(e);
            }

            @Override
            public void onPriceTrackAdded(PriceTrackAdded added, ErrorInfo e) {
                finish(e);
            }

            @Override
            public void onPriceTrackDeleted(PriceTrackDeleted deleted, ErrorInfo e) {
                finish(e);
            }

            @Override
            public void onPriceTrackUpdated(PriceTrackEdited edited, ErrorInfo e) {
                finish(e);
            }

            @Override
            public void onEvent(QueryRequest request, String message) {
            }
        });
    }

    void finish(ErrorInfo e) {
        error = e;
        done = true;
    }

    void await() throws InterruptedException {
        await(() -> done);
        // Without clearing the flag the next await would return at once on the previous call's
        // result.
        done = false;
    }

    /**
     * Starts a load in the given order, waits for it, fails the test on any error and returns the
     * loaded items.
     */
    JSONArray load(PriceTrackManager.SortOrder order) throws InterruptedException {
        manager.startLoading(order);
        await();
        assertNull(error);
        return list.getItems();
    }

    @Test
    public void addedAndEditedTrackShowsInNextList() throws Exception {
        login();
        manager.startPriceTracking(1003, 1500, 100, PriceTrackManager.PriceTrackExpiration.ONE_MONTH, Retailer.AMAZON);
        await();
        assertNull(error);
        JSONArray items = load(PriceTrackManager.SortOrder.TITLE);
        assertEquals(1, items.length());
        JSONObject track = items.getJSONObject(0);
        assertEquals(1003, track.getInt("gpid"));
        assertEquals(1500, track.getInt("myprice"));
        // One month is taken as now plus 2592000 seconds (30 x 86400), allowed 60 seconds either
        // way for the time the calls take.
        long month = System.currentTimeMillis() / 1000 + 2592000L;
        assertTrue(Math.abs(track.getLong("expiretimestamp") - month) < 60);

        manager.startUpdate(track.getInt("id"), 1900, 100, PriceTrackManager.PriceTrackExpiration.ONE_YEAR);
        await();
        assertNull(error);
        track = load(PriceTrackManager.SortOrder.TITLE).getJSONObject(0);
        assertEquals(1900, track.getInt("myprice"));
        // After the update the AccountManager reports that it should refresh.
        assertTrue(accountManager.shouldRefresh());
    }
}
