package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class EventsRequestTest extends FeedServerTest implements EventsRequest.Listener {
    EventsRequest loaded;
    RequestError error;
    boolean done;

    @Override
    public void onEventsLoaded(EventsRequest request) {
        loaded = request;
        done = true;
    }

    @Override
    public void onEventsFailed(EventsRequest request, RequestError info) {
        error = info;
        done = true;
    }

    void load(int offset) throws InterruptedException {
        EventsRequest request = new EventsRequest();
        request.setUserId(0L);
        request.setTimestamp(System.currentTimeMillis() / 1000L);
        request.setToken(accountManager.getToken());
        request.setOffset(offset);
        request.setListener(this);
        request.start();
        await(() -> done);
    }

    @Test
    public void lastPageOfTheUsersEvents() throws Exception {
        login();

        load(2);

        assertNull(error);
        // 21 of the events are the demo user's: pages of 10 leave 1 for page 2.
        assertEquals(21, loaded.getTotalCount());
        assertEquals(2, loaded.getOffset());
        JSONArray results = loaded.getResults();
        assertEquals(1, results.length());
        assertEquals("Forum event 1", results.getJSONObject(0).getString("title"));
    }

    @Test
    public void withoutSessionTheEventsFail() throws Exception {
        load(0);

        assertNull(loaded);
        assertEquals(StandInServer.ERROR_SESSION, error.getCode());
    }
}
