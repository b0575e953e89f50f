/*
 * Robolectric tests that log in, open the new-releases page and wait for its adapter, then check
 * that clicking a row opens the matching product page and that a recycled row loses its flag image
 * when rebound.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewReleasesFragmentTest extends PageTest {

    @Test
    public void rowOpensItsProductPage() throws Exception {
        login();
        NewReleasesFragment page = open(14, NewReleasesFragment.class);
        await(() -> page.adapter != null);
        assertEquals(6, page.listView.getAdapter().getCount());

        // Clicks position 2 with a null row view.
        page.listView.performItemClick(null, 2, 2);

        ProductDetailFragment product = awaitPage(ProductDetailFragment.class);
        // The row at position 2 is expected to carry product id 1001.
        assertEquals(1001, product.getArguments().getInt("globalProductId"));
        await(() -> "The Silent Harbor (2019)".equals(product.titleText.getText().toString()));
    }

    @Test
    public void aReusedRowOfAReleaseWithoutACountryShowsNoFlag() throws Exception {
        login();
        NewReleasesFragment page = open(14, NewReleasesFragment.class);
        await(() -> page.adapter != null);
        page.adapter.add(new MovieItem("Open Sky", "", "2021", "", "", ""));

        View row = page.adapter.getView(0, null, page.listView);
        ImageView flag = row.findViewById(ViewIds.movie_flag);
        assertNotNull(flag.getDrawable());
        // Passing the row back as the reused view rebinds the same ImageView; position 6 is the
        // appended item, since the list held six entries at positions 0 to 5.
        page.adapter.getView(6, row, page.listView);
        assertNull(flag.getDrawable());
    }
}
