package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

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

    @Test
    public void withoutSessionTheEventsFail() throws Exception {
        EventsRequest request = new EventsRequest();
        request.setUserId(0L);
        request.setTimestamp(System.currentTimeMillis() / 1000L);
        request.setToken(accountManager.getToken());
        request.setOffset(0);
        request.setListener(this);
        request.start();
        await(() -> done);

        assertNull(loaded);
        assertEquals(StandInServer.ERROR_SESSION, error.getCode());
    }
}
