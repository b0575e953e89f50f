package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;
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

    void load(ReleaseLoader loader) throws InterruptedException {
        loader.setListener(this);
        loader.start();
        await(() -> done);
    }

    @Test
    public void collectablesOfNextMonthInOneCountry() throws Exception {
        Calendar next = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        next.set(Calendar.DAY_OF_MONTH, 1);
        next.add(Calendar.MONTH, 1);
        ReleaseLoader loader = new ReleaseLoader();
        loader.setCategoryId(7);
        loader.setCountryCode("UK");
        loader.setMonth(next);
        loader.setCollectablesOnly(true);
        loader.setCoverImagesMethod(0);

        load(loader);

        assertNull(error);
        assertEquals(next.get(Calendar.MONTH) + 1, loader.getMonth());
        // Two of the three Blu-ray releases in the UK that month are collectables.
        assertEquals(2, releases.length());
        for (int i = 0; i < releases.length(); i++) {
            JSONObject release = releases.getJSONObject(i);
            assertEquals("UK", release.getString("countrycode"));
            assertTrue(release.getString("extended").length() > 0);
            assertTrue(release.getString("coverurl0").endsWith("_small.jpg"));
            Calendar day = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            day.setTimeInMillis(release.getLong("releasetimestamp") * 1000L);
            assertEquals(next.get(Calendar.MONTH), day.get(Calendar.MONTH));
        }
    }

    @Test
    public void loaderWithoutCategoryGetsTheServersError() throws Exception {
        ReleaseLoader loader = new ReleaseLoader();
        loader.setMonth(Calendar.getInstance());

        load(loader);

        assertNull(releases);
        assertNotNull(error);
        assertEquals(2, error.getCode());
    }
}
