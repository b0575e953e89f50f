package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewReleasesFragmentTest extends PageTest {

    @Test
    public void rowOpensItsProductPage() throws Exception {
        login();
        NewReleasesFragment page = open(14, NewReleasesFragment.class);
        // The adapter is only set once the list has loaded.
        await(() -> page.adapter != null);
        assertEquals(6, page.listView.getAdapter().getCount());

        // Position 2, counted with any header rows, is the row of product 1001.
        page.listView.performItemClick(null, 2, 2);

        ProductDetailFragment product = awaitPage(ProductDetailFragment.class);
        assertEquals(1001, product.getArguments().getInt("globalProductId"));
        // The title fills in only after the product's data arrives, so it is awaited.
        await(() -> "The Silent Harbor (2019)".equals(product.titleText.getText().toString()));
    }
}
