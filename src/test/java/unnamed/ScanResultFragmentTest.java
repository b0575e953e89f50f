package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.cyridor.android.mymovies.MyMoviesActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The result page of a scanned barcode, in the app against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanResultFragmentTest extends PageTest {

    List<?> lookupRows(String barcode) throws InterruptedException {
        launch(new Intent(context, MyMoviesActivity.class));
        long id = accountManager.findIdByBarcode(barcode, "EAN_13", "");
        MyMoviesActivity.showFragmentForActivity(activity, ScanResultFragment.newInstance(id));
        ScanResultFragment page = awaitPage(ScanResultFragment.class);
        await(() -> !page.sections.get(0).getChildList().isEmpty());
        return page.sections.get(0).getChildList();
    }

    @Test
    public void knownCodeListsItsProduct() throws Exception {
        List<?> rows = lookupRows("0883929000017");

        assertEquals(1, rows.size());
        assertEquals(1001, ((CollectableItem) rows.get(0)).getGroupId());
        assertEquals("Silent Harbor", ((CollectableItem) rows.get(0)).getTitle());
    }

    @Test
    public void unknownCodeShowsNotFound() throws Exception {
        List<?> rows = lookupRows("4006381333931");

        assertTrue(rows.get(0) instanceof ScanResultFragment.HeaderItem);
        assertEquals("Not found", ((CollectableItem) rows.get(0)).getTitle());
    }
}
