package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/**
 * Ratings through the AccountManager without a session, against the stand-in server (the jobs of
 * products, lookup, search, deals and ratings are tested on their pages).
 */
@RunWith(RobolectricTestRunner.class)
public class ProductRequestsTest extends FeedServerTest {
    ErrorInfo error;
    boolean done;

    @Test
    public void ratingWithoutSessionGivesSessionError() throws Exception {
        accountManager.setDataListener(new AccountManager.DataListener() {
            @Override
            public void onLoadStart(DataEvent e) {
            }

            @Override
            public void onLoadFinished(DataEvent e) {
                done = true;
            }

            @Override
            public void onLoadError(DataEvent e, EventInfo info) {
                error = (ErrorInfo) info;
                done = true;
            }
        });
        accountManager.setRating(301, 8, 1001);
        await(() -> done);

        assertEquals(StandInServer.ERROR_SESSION, error.getCode());
        assertEquals("Rating error", error.getTitle());
    }
}
