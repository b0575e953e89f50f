/*
 * Drives the news page in the launched activity against the test server: paging to the end with
 * the footer, asking again for a page whose load failed, opening an article, and showing an alert
 * when the first load fails. Each test waits through awaitLoaded, which needs no request in flight
 * and exactly the expected number of items.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest extends PageTest {

    static void awaitLoaded(NewsFragment page, int count) throws InterruptedException {
        // Because the count must match exactly, a wait for 20 items does not end while the first
        // page's 10 are still the list.
        await(() -> page.newsRequest == null && page.newsItems != null && page.newsItems.size() == count);
    }

    @Test
    public void loadMoreReachesTheEnd() throws Exception {
        NewsFragment page = open(6, NewsFragment.class);
        awaitLoaded(page, 10);
        // The first page holds 10 of the 25 articles, so the footer counts the 15 left (25 - 10).
        assertEquals("15 more", page.footerCountText.getText().toString());
        assertEquals(1, page.listView.getFooterViewsCount());

        page.footerView.performClick();
        awaitLoaded(page, 20);
        page.footerView.performClick();
        awaitLoaded(page, 25);

        // After the third page (10 + 10 + 5 = 25) nothing is left, so the footer view is taken off
        // the list.
        assertEquals(0, page.listView.getFooterViewsCount());
        // Item 24 is article 1 and item 10 is article 15: item i holds article 25 - i.
        assertEquals("News article 1", ((org.json.JSONObject) page.newsItems.get(24)).getString("title"));
    }

    @Test
    public void aPageThatFailedIsAskedForAgain() throws Exception {
        NewsFragment page = open(6, NewsFragment.class);
        awaitLoaded(page, 10);
        // With the server stopped the second page's request fails, which the wait sees as an alert
        // plus a cleared request.
        server.stop();
        page.footerView.performClick();
        await(() -> alert() != null && page.newsRequest == null);

        server.start();
        // The request layer is pointed at the restarted server's base URL before the retry.
        HttpRequest.setServer(server.getBaseUrl());
        page.footerView.performClick();
        awaitLoaded(page, 20);
        // Item 10 is article 15, the first of the second page, so the failed page was asked for
        // again and not skipped.
        assertEquals("News article 15", ((org.json.JSONObject) page.newsItems.get(10)).getString("title"));
    }

    @Test
    public void articleOpensItsUrl() throws Exception {
        NewsFragment page = open(6, NewsFragment.class);
        awaitLoaded(page, 10);

        // Header views take the first list positions, so the header count is the first article's
        // position.
        int first = page.listView.getHeaderViewsCount();
        page.listView.performItemClick(null, first, first);

        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://news.discsite.example/article.php?id=25", browser.getDataString());
    }

    @Test
    public void failedLoadShowsTheError() throws Exception {
        server.stop();

        NewsFragment page = open(6, NewsFragment.class);
        await(() -> alert() != null);

        assertEquals("News error", alert().getString("title"));
        // The page has no items when its first load has failed.
        assertEquals(null, page.newsItems);
    }
}
