/*
 * Logs the demo user in, opens the events page from the activity's menu, checks the first batch of
 * events and the footer's count of the rest, then taps the first event and checks the activity it
 * starts.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventsFragmentTest extends PageTest {

    @Test
    public void usersEventsWithTheFootersCount() throws Exception {
        login();
        EventsFragment page = open(13, EventsFragment.class);
        await(() -> page.pendingRequest == null && page.events != null);

        assertEquals(10, page.events.size());
        // With 21 events in all and 10 loaded, the footer counts the 11 left (21 - 10).
        assertEquals(21, page.totalCount);
        assertEquals("11 " + activity.getString(StringIds.remaining_suffix), page.footerCountText.getText().toString());

        int first = page.listView.getHeaderViewsCount();
        page.listView.performItemClick(null, first, first);
        Intent forum = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://forum.discsite.example/showthread.php?p=1023", forum.getDataString());
    }
}
