package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TheatricalReleasesFragmentTest extends PageTest {

    @Test
    public void theatricalReleasesOfTheMonthAndTheNext() throws Exception {
        TheatricalReleasesFragment page = open(7, TheatricalReleasesFragment.class);
        await(() -> page.loader == null);
        assertEquals(3, ReleaseCalendarFragmentTest.releases(page.listView.getAdapter(), "US"));
        // The theatrical movies (category 20) of the data are gpids 5037 to 5048.
        for (int i = 0; i < page.listView.getAdapter().getCount(); i++) {
            Object row = page.listView.getAdapter().getItem(i);
            if (row instanceof JSONObject && ((JSONObject) row).optInt("gpid") > 0) {
                assertTrue(((JSONObject) row).getInt("gpid") >= 5037);
            }
        }

        page.nextButton.performClick();
        await(() -> page.loader == null);

        assertEquals(3, ReleaseCalendarFragmentTest.releases(page.listView.getAdapter(), "US"));
        assertEquals("Theatrical releases", page.getTitle());
    }
}
