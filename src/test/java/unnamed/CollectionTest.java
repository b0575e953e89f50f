package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/**
 * The demo user's collection on the stand-in server (Blu-ray: 2 owned + 1 wishlist, DVD: 1 owned),
 * downloaded through AccountManager.updateCategories as CollectionFragment2 starts it; the
 * AccountManager's DataListener hears of it as the activity does.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectionTest implements AccountManager.DataListener {
    StandInServer server;
    AccountManager accountManager;
    DataEvent finished;
    EventInfo failed;

    @Override
    public void onLoadStart(DataEvent event) {
        finished = null;
        failed = null;
    }

    @Override
    public void onLoadFinished(DataEvent event) {
        finished = event;
    }

    @Override
    public void onLoadError(DataEvent event, EventInfo info) {
        failed = info;
    }

    @Before
    public void downloadBluRayAndDvd() throws Exception {
        server = new StandInServer();
        server.start();
        HttpRequest.setServer(server.getBaseUrl());
        AccountManager.instance = null;
        accountManager = AccountManager.getInstance(RuntimeEnvironment.getApplication());
        accountManager.init();
        boolean[] loggedIn = new boolean[1];
        accountManager.getAccountPresenter().setCallback(new AccountPresenter.Callback() {
            @Override
            public void onLogin(LoginResult result, ErrorInfo error) {
                loggedIn[0] = true;
            }

            @Override
            public void onAccountData(AccountData data, String username) {
            }

            @Override
            public void onLogout(LogoutResult result, ErrorInfo error) {
            }
        });
        accountManager.getAccountPresenter().login("demo", "demo123");
        await(() -> loggedIn[0]);
        accountManager.setDataListener(this);
        accountManager.updateCategories(Arrays.asList(Category.create(7), Category.create(21)));
        awaitEvent();
        assertTrue(finished instanceof CollectionUpdateEvent);
    }

    @After
    public void stopServer() {
        HttpRequest.setServer(null);
        server.stop();
    }

    void awaitEvent() throws InterruptedException {
        await(() -> finished != null || failed != null);
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    void run(Runnable change) throws InterruptedException {
        finished = null;
        failed = null;
        change.run();
        awaitEvent();
    }

    /** The product page caches a product before its add editor opens. */
    void cacheProduct(int productId) throws Exception {
        JSONArray products = StandInServer.readJson("products.json").getJSONArray("products");
        for (int i = 0; i < products.length(); i++) {
            if (products.getJSONObject(i).getInt("pid") == productId) {
                CollectableItem item = CollectableItem.create(products.getJSONObject(i).getInt("categoryid"));
                assertTrue(item.parseJson(products.getJSONObject(i)));
                accountManager.getCollectionDb().upsertCacheItem(item);
            }
        }
    }

    static MovieInfo filter(int categoryId) {
        return new MovieInfo(Category.create(categoryId));
    }

    @Test
    public void downloadFillsTheDatabaseAndTheDates() {
        CollectionDbAdapter db = accountManager.getCollectionDb();
        assertEquals(3, db.getCollectionCounts(filter(7)).getTotalCount());
        assertEquals(1, db.getCollectionCounts(filter(21)).getTotalCount());
        assertEquals("Wishlist", db.getSubcategory(7002).getName());
        assertEquals(1001, db.getItem(5001, 7).getGroupId());

        CollectionManager manager = accountManager.getSession().getCollectionManager();
        assertTrue(manager.getDownloadDate(7).getTime() > 0);
        assertTrue(manager.getDownloadDate(21).getTime() > 0);
        assertEquals(0, manager.getDownloadDate(29).getTime());
        assertNotNull(manager.getLastDownloadDate());
    }

    @Test
    public void addEditAndRemoveChangeTheServerAndTheDatabase() throws Exception {
        CollectionDbAdapter db = accountManager.getCollectionDb();
        cacheProduct(5004);

        run(() -> accountManager.addCollectionItem(7, 5004, 7002, 1700000000L, false, 0L, "preorder", 2499, "", false, null, 2223, null, 0));
        assertNull(failed);
        assertEquals(7002, server.collections.item(1001, 7, 5004).getInt("ctid"));
        assertEquals(7002, db.getItem(5004, 7).getCtId());
        assertEquals("Starfall", db.getItem(5004, 7).getTitle());

        run(() -> accountManager.updateCollectionItem(7, 5004, 7001, 1700000000L, true, 1700100000L, "seen", 2499, "", false, null, 2223, null, 1));
        assertNull(failed);
        assertEquals(1, server.collections.item(1001, 7, 5004).getInt("watched"));
        assertEquals(7001, db.getItem(5004, 7).getCtId());
        assertEquals("seen", db.getItem(5004, 7).getComment());

        run(() -> accountManager.removeCollectionItem(7, 5004));
        assertNull(failed);
        assertNull(server.collections.item(1001, 7, 5004));
        assertNull(db.getItem(5004, 7));
    }

    @Test
    public void failedAddLeavesTheDatabaseAsItWas() throws Exception {
        cacheProduct(5004);

        // 9999 is no collection type of the category: the server answers 11.
        run(() -> accountManager.addCollectionItem(7, 5004, 9999, 1700000000L, false, 0L, "", 0, "", false, null, 0, null, 0));

        assertEquals("Try updating your collection first", failed.getMessage());
        assertNull(server.collections.item(1001, 7, 5004));
        assertNull(accountManager.getCollectionDb().getItem(5004, 7));
        assertEquals(3, accountManager.getCollectionDb().getCollectionCounts(filter(7)).getTotalCount());
    }

    @Test
    public void filterCountsOfTheDownloadedCollection() {
        MovieInfo template = filter(7);
        CollectionFilterBuilder builder = new CollectionFilterBuilder(template, true);
        builder.setCollection(accountManager.getSession().getCollectionManager());
        builder.buildBaseFilters();
        builder.buildFilterLists();

        // Two of the three Blu-rays are Owned (counted), the wishlist one is not.
        assertEquals(2, builder.getTotalCount().getTotalCount());
        assertEquals(1, find(builder, "Genres", "Crime").getSummary().getTotalCount());
        assertEquals(1, find(builder, "Production year", "2020s").getSummary().getTotalCount());
    }

    static SingleFilter find(CollectionFilterBuilder builder, String group, String name) {
        for (Object o : builder.getEnumFilters()) {
            EnumFilter enumFilter = (EnumFilter) o;
            if (enumFilter.getName().equals(group)) {
                for (Object f : enumFilter.getFilters()) {
                    if (((SingleFilter) f).getFilter().getName().equals(name)) {
                        return (SingleFilter) f;
                    }
                }
            }
        }
        throw new AssertionError(group + "/" + name + " not offered");
    }
}
