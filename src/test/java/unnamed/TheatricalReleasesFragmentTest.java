/*
 * Opens TheatricalReleasesFragment and checks the current and the next month. After each load it
 * waits until the page's loader is null, then counts the US releases with the helper of
 * ReleaseCalendarFragmentTest. For the current month it also scans the adapter for a JSON row with
 * gpid 1008. After nextButton, the next month must have no US release, and the page title must be
 * Theatrical releases.
 */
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
        // This month's only theatrical release in the data (category 20).
        assertEquals(1, ReleaseCalendarFragmentTest.releases(page.listView.getAdapter(), "US"));
        boolean theatrical = false;
        for (int i = 0; i < page.listView.getAdapter().getCount(); i++) {
            Object row = page.listView.getAdapter().getItem(i);
            theatrical |= row instanceof JSONObject && ((JSONObject) row).optInt("gpid") == 1008;
        }
        assertTrue(theatrical);

        page.nextButton.performClick();
        await(() -> page.loader == null);

        assertEquals(0, ReleaseCalendarFragmentTest.releases(page.listView.getAdapter(), "US"));
        assertEquals("Theatrical releases", page.getTitle());
    }
}
