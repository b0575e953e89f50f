/*
 * Runs ReleaseLoader under Robolectric with the test itself as its listener. The two callbacks
 * store either the loaded releases or the error, and both set done. The test waits with await
 * until done is set, then asserts. A loader given only a month and no category must end in an
 * error with code 2 and no releases.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.util.Calendar;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReleaseLoaderTest extends FeedServerTest implements ReleaseLoader.ReleaseLoaderListener {
    JSONArray releases;
    ErrorInfo error;
    boolean done;

    @Override
    public void onReleasesLoaded(ReleaseLoader loader) {
        releases = loader.getReleases();
        done = true;
    }

    @Override
    public void onLoadError(ReleaseLoader loader, ErrorInfo info) {
        error = info;
        done = true;
    }

    @Test
    public void loaderWithoutCategoryGetsTheServersError() throws Exception {
        ReleaseLoader loader = new ReleaseLoader();
        loader.setMonth(Calendar.getInstance());
        loader.setListener(this);
        loader.start();
        await(() -> done);

        assertNull(releases);
        assertNotNull(error);
        assertEquals(2, error.getCode());
    }
}
