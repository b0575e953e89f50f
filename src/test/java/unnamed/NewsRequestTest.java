package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsRequestTest extends FeedServerTest implements NewsRequest.NewsRequestListener {
    NewsRequest loaded;
    ErrorInfo error;
    boolean done;

    @Override
    public void onNewsLoaded(NewsRequest request) {
        loaded = request;
        done = true;
    }

    @Override
    public void onNewsError(NewsRequest request, ErrorInfo info) {
        error = info;
        done = true;
    }

    NewsRequest load(int page) throws InterruptedException {
        NewsRequest request = new NewsRequest();
        request.setStartId(0L);
        request.setTimestamp(System.currentTimeMillis() / 1000L);
        request.setRequestKey(accountManager.getRequestKey());
        request.setPage(page);
        request.setListener(this);
        request.prepareRequest();
        await(() -> done);
        return request;
    }

    @Test
    public void secondPageOfTheNews() throws Exception {
        load(1);

        assertNull(error);
        assertEquals(25, loaded.getTotalCount());
        assertEquals(1, loaded.getPage());
        JSONArray items = loaded.getItems();
        assertEquals(10, items.length());
        // Newest first: article 25 heads page 0, so article 15 heads page 1.
        assertEquals("News article 15", items.getJSONObject(0).getString("title"));
    }

    @Test
    public void unreachableServerReportsConnectionError() throws Exception {
        server.stop();

        load(0);

        assertNull(loaded);
        assertEquals(ErrorFactory.CONNECTION, error.getCode());
    }
}
