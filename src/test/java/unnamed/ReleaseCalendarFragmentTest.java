/*
 * Opens the release calendar from the activity's menu and checks the releases it lists, month by
 * month with the next button and after another country is chosen, which is also kept in the shared
 * preferences; a release row then opens its product page. releases counts only rows with a
 * positive gpid and asserts each one's country code, so rows such as date sections are passed
 * over.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListAdapter;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReleaseCalendarFragmentTest extends PageTest {

    static void awaitLoaded(ReleaseCalendarFragment page) throws InterruptedException {
        // A null loader marks the month's load as done.
        await(() -> page.loader == null);
    }

    /** The release rows shown (rows with a gpid), each checked to be of the country. */
    static int releases(ListAdapter adapter, String country) throws Exception {
        int count = 0;
        // A null adapter counts as no rows.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Object row = adapter.getItem(i);
            if (row instanceof JSONObject && ((JSONObject) row).optInt("gpid") > 0) {
                assertEquals(country, ((JSONObject) row).getString("countrycode"));
                count++;
            }
        }
        return count;
    }

    @Test
    public void monthsByDateUpToAMonthWithoutReleases() throws Exception {
        ReleaseCalendarFragment page = open(8, ReleaseCalendarFragment.class);
        awaitLoaded(page);
        assertEquals(2, releases(page.listView.getAdapter(), "US"));
        // The first row is a date section, so releases come grouped under their dates.
        assertTrue(page.listView.getAdapter().getItem(0) instanceof MovieListAdapter.DateSection);

        page.nextButton.performClick();
        awaitLoaded(page);
        assertEquals(1, releases(page.listView.getAdapter(), "US"));

        // The third month has no releases and shows no rows at all, not even a date section.
        page.nextButton.performClick();
        awaitLoaded(page);
        assertEquals(0, page.listView.getAdapter().getCount());
    }

    @Test
    public void chosenCountryIsKeptAndAReleaseOpensItsProduct() throws Exception {
        ReleaseCalendarFragment page = open(8, ReleaseCalendarFragment.class);
        awaitLoaded(page);
        page.showCountryDialog();
        int uk = 0;
        // The country options are searched for the key UK to get its position in the list.
        while (!"UK".equals(((FilterOption) page.countries.get(uk)).getKey())) {
            uk++;
        }

        // Picking that position as the dialog would reloads the calendar for the country.
        page.onCountrySelected(null, uk);
        awaitLoaded(page);

        assertEquals(1, releases(page.listView.getAdapter(), "UK"));
        // The chosen country is kept in the app's preferences.
        assertEquals("UK", activity.getSharedPreferences("MyMoviesPrefs", 0).getString("ReleaseCalendarCountryCode", null));
        int row = 0;
        // Skips rows that are not JSONObjects or have no gpid, stopping at the first release.
        while (!(page.listView.getAdapter().getItem(row) instanceof JSONObject)
                || ((JSONObject) page.listView.getAdapter().getItem(row)).optInt("gpid") == 0) {
            row++;
        }
        int gpid = ((JSONObject) page.listView.getAdapter().getItem(row)).getInt("gpid");
        page.listView.performItemClick(null, row, row);
        // The product page gets the release's gpid as its globalProductId argument.
        assertEquals(gpid, awaitPage(ProductDetailFragment.class).getArguments().getInt("globalProductId"));
    }
}
