/*
 * Shows the user's enabled collection categories as a sectioned list and routes row taps to
 * search, deals or per-category fragments. loadSections groups the categories into Movies, Games
 * and Other beside fixed search and deals rows, and sets an adapter that hides counts.
 * startLoadTask then runs CollectionLoadTask, which fills each row's counts off the UI thread and
 * rebinds the list with counts shown. The loadTask field allows one load at a time, and
 * releaseResources clears it when that task ends. A CollectionUpdateEvent replaces a running load
 * and rebuilds the sections; onResume and the update menu item hand categories to
 * updateCategories.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.RejectedExecutionException;

import unnamed.ResultAdapter.ResultSection;

public class CollectionFragment2 extends BaseFragment
{
    public TextView lastUpdatedView;
    public ListView listView;
    /**
     * Built by loadSections. startLoadTask copies its rows for the count load, and onPostExecute
     * wraps this same list in a new adapter, so the rows shown are the ones whose counts were
     * updated.
     */
    public List sections;
    /**
     * Enabled categories from the last loadSections. The update menu item passes this very list to
     * removeFromCollection, which removes an id 20 entry from it in place.
     */
    public List collectionItems;

    /**
     * Rows are told apart by these names, compared ignoring case, in both bindRow and
     * onRowClicked. Changing a title therefore changes its icon and its tap target together.
     */
    public static String SEARCH_SITE_TITLE = "Search Discshelf.example";
    public static String DEALS_TITLE = "Deals";
    public static String SEARCH_COLLECTION_TITLE = "Search collection";

    /**
     * Non-null only while a count load is running, and loadSections returns early while it is set;
     * a finished download replaces the running load.
     */
    public CollectionLoadTask loadTask;

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        inflater.inflate(MenuIds.collection, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(LayoutIds.fragment_collection, container, false);

        setHasOptionsMenu(true);

        lastUpdatedView = (TextView)rootView.findViewById(ViewIds.last_updated);

        listView = (ListView)rootView.findViewById(ViewIds.list);
        // Every tap goes through onRowClicked, which acts only on SingleFilter rows.
        listView.setOnItemClickListener((parent, view, position, id) -> onRowClicked(parent, view, position, id));

        // Rebuilt on each view creation; this returns early if a count load is still running.
        loadSections();

        return rootView;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Queues every enabled category for update except the first with id 20. The list is
        // collectionItems itself, so that entry is also gone from it until the next loadSections.
        if (id == ViewIds.menu_update){
            removeFromCollection(collectionItems);
            return true;
        }
        if (id == ViewIds.menu_share){
            shareCollection();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDestroy() {

        if (loadTask != null)
        {
            // Cancelling leads to the task's onCancelled, which calls releaseResources; the field
            // is cleared here too, so no later check sees a load.
            loadTask.cancel(true);
            loadTask = null;
        }

        super.onDestroy();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        MenuItem item = menu.findItem(ViewIds.menu_secondary);

        // Keeps the secondary item in the overflow menu.
        if (item != null)
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);

        item = menu.findItem(ViewIds.menu_share);

        // Sharing needs a logged-in account; shareCollection also returns when there is no
        // username.
        if (item != null)
            item.setEnabled(getCatalog().getAccount().isLoggedIn());

        // Filter, sort and grid belong to a category's item list.
        for (int id : new int[] {ViewIds.filter, ViewIds.sort, ViewIds.showGrid}) {
            item = menu.findItem(id);
            if (item != null)
                item.setVisible(false);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onPayload(DataEvent event, EventInfo payload) {
        super.onPayload(event, payload);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onEvent(DataEvent event){

        if (event instanceof CollectionUpdateEvent){
            // Only collection updates are forwarded: the event message goes to sendToHost with an
            // empty first argument.
            sendToHost("", event.getMessage());
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onResume() {
        super.onResume();

        // Each resume checks every enabled category and gathers those that isUpdateDue reports as
        // due.
        List items = getCatalog().getAccount().getCollectionManager().getEnabledCollections();

        List removeItems = new ArrayList();

        // Collect the categories that need an update.
        for (Category item : (List<Category>)items)
            if (getCatalog().getAccount().getCollectionManager().isUpdateDue(item.getId()))
                removeItems.add(item);

        // While the catalog is busy the due list is dropped, so those categories wait for a later
        // resume or for the update menu item.
        if (!getCatalog().isBusy())
            removeFromCollection(removeItems);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onChanged(DataEvent v)
    {
        super.onChanged(v);

        if (v instanceof CollectionUpdateEvent){
            // A count load still running counted the rows from before the download: it is
            // replaced. Reload the sections.
            if (loadTask != null)
                loadTask.cancel(true);
            // Cleared before the cancelled task ends, so loadSections is not blocked. When the old
            // task runs releaseResources, it sees that loadTask is no longer itself and leaves the
            // new task in place.
            loadTask = null;
            loadSections();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getTitle(){
        return "My Collection";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onBackStackChanged(){
        // Refresh when returning from another page on back stack.

        super.onBackStackChanged();
        // Skipped while a count load is running, because loadSections returns early then.
        loadSections();
    }

    /**
     * Hands a list of categories to the host, leaving out category 20.
     * @param removeList A list of categories.
     */
    public final void removeFromCollection(List removeList){

        // -1 means no category with id 20 was found.
        int idx = -1;

        // Leave out the first category with id 20.
        for (int x=0; x<removeList.size(); x++)
            if (((Category)removeList.get(x)).getId() == 20) {
                idx = x;
                break;
            }

        // Only the first match is removed: ids [5, 20, 20] become [5, 20]. The list passed in is
        // changed in place.
        if (idx != -1)
            removeList.remove(idx);

        // An empty list, including one that held only id 20, sends nothing to updateCategories.
        if (!removeList.isEmpty())
            getCatalog().updateCategories(removeList);
    }

    /**
     * Called when user presses the share collection button.
     */
    public final void shareCollection() {

        // startActivity below needs an attached host.
        if (getActivity() == null)
            return;

        String username = getCatalog().getAccount().getUsername();

        // An account without a username shares nothing.
        if (username == null)
            return;

        int uid = getCatalog().getAccount().getUserId();

        String subject;

        // A name ending in s, in either case, takes a bare apostrophe: "Cars" gives "Cars'
        // collection", while "Disc" gives "Disc's collection".
        if (username.endsWith("s") || username.endsWith("S"))
            subject = username + "' collection at discshelf.example";
        else
            subject = username + "'s collection at discshelf.example";

        // The link carries the numeric user id, not the username.
        String sharingUrl = "https://www.discshelf.example/community/collection.php?u=" + uid;
        String nl = System.lineSeparator();

        String body =
                "My collection at discshelf.example:" + nl +
                sharingUrl + nl + nl;

        // Used only as the selector. Resolution follows this mailto SENDTO intent, so the chooser
        // lists email apps, while the SEND intent supplies the subject and body.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto:"));

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        shareIntent.putExtra(Intent.EXTRA_TEXT, body);
        shareIntent.setSelector(emailIntent);
        startActivity(Intent.createChooser(shareIntent, "Send email..."));
    }

    /**
     * Displays the last updated date and time, if available.
     * @param lastUpdated The last updated value, when collection was loaded.
     */
    public final void showLastUpdated(Date lastUpdated) {

        // A missing date or a detached fragment clears the label instead of leaving an old time on
        // it.
        if (lastUpdated == null || getActivity() == null) {
            lastUpdatedView.setText("");
            return;
        }

        // Both formats follow the device's locale and its 12/24-hour setting, and both need the
        // host activity as context.
        DateFormat dateFmt = android.text.format.DateFormat.getDateFormat(getActivity());
        DateFormat timeFmt = android.text.format.DateFormat.getTimeFormat(getActivity());

        String dateStr = dateFmt.format(lastUpdated) + " " + timeFmt.format(lastUpdated);

        lastUpdatedView.setText(dateStr);
    }

    /**
     * Loads the collection sections.
     */
    private void loadSections()
    {
        // A detached fragment has no context for the adapter. A running count load is left to
        // finish first, since it works on the current sections.
        if (getActivity() == null || loadTask != null)
            return;

        // Shows the last download time before the list is rebuilt.
        showLastUpdated(getCatalog().getAccount().getCollectionManager().getLastDownloadDate());

        collectionItems = getCatalog().getAccount().getCollectionManager().getEnabledCollections();

        List myMovies = new ArrayList();
        List myTv = new ArrayList();
        List myGames = new ArrayList();
        List myMerch = new ArrayList();

        // Each category becomes one SingleFilter row with counting enabled. Its type picks the
        // section, and a category matching none of the four checks gets no row.
        for (Category cat : (List<Category>)collectionItems){

            SingleFilter filter = new SingleFilter();
            MovieInfo movieInfo = new MovieInfo(cat);
            movieInfo.setName(cat.getName());
            movieInfo.setAddCount(true);
            filter.setFilter(movieInfo);

            if (cat instanceof MovieCategory){

                // Before the first movie row, a lead row for the category created from 10000 is
                // added, but only when Category.create returns one.
                if (myMovies.isEmpty()) {

                    Category hdCat = Category.create(10000);

                    if (hdCat != null) {

                        SingleFilter hdFilter = new SingleFilter();
                        MovieInfo hdMovieInfo = new MovieInfo(hdCat);
                        hdMovieInfo.setName(hdCat.getName());
                        hdMovieInfo.setAddCount(true);
                        hdFilter.setFilter(hdMovieInfo);
                        myMovies.add(hdFilter);
                    }
                }

                myMovies.add(filter);
                continue;
            }

            if (cat instanceof TvCategory){
                myTv.add(filter);
                continue;
            }

            // Games get the same kind of lead row, from category 10001, before their first entry;
            // PS5CollectionItem is one such AllGamesFilter.
            if (cat instanceof AllGamesFilter){

                if (myGames.isEmpty()) {

                    Category gamesCat = Category.create(10001);

                    if (gamesCat != null) {

                        SingleFilter gamesFilter = new SingleFilter();
                        MovieInfo movieInfo2 = new MovieInfo(gamesCat);
                        movieInfo2.setName(gamesCat.getName());
                        movieInfo2.setAddCount(true);
                        gamesFilter.setFilter(movieInfo2);
                        myGames.add(gamesFilter);
                    }
                }

                myGames.add(filter);
                continue;
            }

            if (cat instanceof BaseMerchandise){
                myMerch.add(filter);
            }
        }

        // Checked again before the UI is touched.
        if (getActivity() != null)
        {
            sections = new ArrayList();

            List myList0 = new ArrayList();

            SingleFilter filter = new SingleFilter();
            MovieInfo movieInfo = new MovieInfo(Category.create(-1));
            movieInfo.setName(SEARCH_SITE_TITLE);
            movieInfo.setAddCount(true);
            filter.setFilter(movieInfo);
            myList0.add(filter);

            SingleFilter filter2 = new SingleFilter();
            MovieInfo movieInfo2 = new MovieInfo(Category.create(-1));
            movieInfo2.setName(DEALS_TITLE);
            movieInfo2.setAddCount(true);
            filter2.setFilter(movieInfo2);
            myList0.add(filter2);

            // Section order is fixed: site search and deals first, then collection search, then
            // Movies, Games and Other, each only when it has rows.
            sections.add(new ResultSection("Add to collection", myList0));

            List myList = new ArrayList();

            SingleFilter filter3 = new SingleFilter();
            MovieInfo movieInfo3 = new MovieInfo(Category.create(-1));
            movieInfo3.setName(SEARCH_COLLECTION_TITLE);
            movieInfo3.setAddCount(true);
            filter3.setFilter(movieInfo3);
            myList.add(filter3);

            sections.add(new ResultSection("My collection", myList));

            // The 4K and 3D rows both use category 7 and differ only by setUltraHd and setO3d,
            // which bindRow reads to pick their icons.
            if (!myMovies.isEmpty()) {
                SingleFilter filter4 = new SingleFilter();
                MovieInfo movieInfo4 = new MovieInfo(Category.create(7));
                movieInfo4.setName("4K Ultra HD");
                movieInfo4.setUltraHd(true);
                movieInfo4.setAddCount(true);
                filter4.setFilter(movieInfo4);

                SingleFilter filter5 = new SingleFilter();
                MovieInfo movieInfo5 = new MovieInfo(Category.create(7));
                movieInfo5.setName("Blu-ray 3D");
                movieInfo5.setO3d(true);
                movieInfo5.setAddCount(true);
                filter5.setFilter(movieInfo5);

                // Inserted after the first two rows: [lead, A, B] becomes [lead, A, 4K, 3D, B].
                // Index 2 needs at least two rows already there, as the lead row plus one movie
                // category give.
                myMovies.add(2, filter4);
                myMovies.add(3, filter5);

                sections.add(new ResultSection("Movies", myMovies));
            }

            if (!myGames.isEmpty())
                sections.add(new ResultSection("Games", myGames));

            if (!myMerch.isEmpty())
                sections.add(new ResultSection("Other", myMerch));

            // Counts stay hidden on this first adapter because showCounts is false; onPostExecute
            // swaps in an adapter with showCounts true once the counts are loaded.
            ResultAdapter adapter = new ResultAdapter(getActivity(), sections, true);
            adapter.setViewFactory(new CollectionRowBinder(false));
            listView.setAdapter(adapter);

            // Load the item counts in the background.
            startLoadTask();
        }
    }

    /**
     * Binds SingleFilter rows into the holder's text, detail and icon views; showCounts decides
     * whether the detail line shows counts.
     */
    public class CollectionRowBinder extends ResultAdapter.DefaultViewFactory {

        public final  boolean showCounts;

        public CollectionRowBinder(boolean showCounts){
            this.showCounts = showCounts;
        }

        @Override
        public void bindChildView(ResultAdapter adapter, int groupPosition, ResultAdapter.ViewHolder holder, Object child) {
            bindRow(adapter, groupPosition, holder, (SingleFilter)child);
        }

        public void bindRow(ResultAdapter adapter, int groupPosition, ResultAdapter.ViewHolder holder, SingleFilter child) {

            // A null holder, row or filter leaves the view as it was.
            if (holder == null || child == null || child.getFilter() == null)
                return;

            TextView txt1 = holder.getTextView("text");
            TextView txt2 = holder.getTextView("detail");
            ImageView img1 = holder.getImageView("icon");

            if (txt1 != null)
            {
                txt1.setTextAppearance(android.R.style.TextAppearance_Medium);

                if (child.getFilter().getName() != null)
                    txt1.setText(child.getFilter().getName());
                else
                    txt1.setText("");
            }

            if (txt2 != null && child.getSummary() != null)
            {
                int ownedCount = child.getSummary().getMovieCount();
                int totalCount = child.getSummary().getTotalCount();

                // Owning 12 of 15 shows "12 (15)", while 15 of 15 shows just "15". A row with no
                // summary leaves the detail text untouched.
                if (showCounts){
                    if (ownedCount != totalCount)
                        txt2.setText(String.format("%d (%d)", ownedCount, totalCount));
                    else
                        txt2.setText(String.format("%d", ownedCount));
                } else
                    txt2.setText("");
            }

            if (img1 != null)
            {
                // A null name counts as empty, which matches no special title.
                String name = ((child.getFilter().getName() != null)? child.getFilter().getName() : "");

                // Special case for the search and deals rows.
                if (name.equalsIgnoreCase(SEARCH_COLLECTION_TITLE)
                        || name.equalsIgnoreCase(SEARCH_SITE_TITLE)
                        || name.equalsIgnoreCase(DEALS_TITLE))
                {
                    // Search rows get the search icon and the deals row gets the deals icon. Their
                    // detail is blanked, and the method returns before category icons apply.
                    if (name.equalsIgnoreCase(SEARCH_COLLECTION_TITLE))
                        img1.setImageResource(DrawableIds.ic_search);

                    if (name.equalsIgnoreCase(SEARCH_SITE_TITLE))
                        img1.setImageResource(DrawableIds.ic_search);

                    if (name.equalsIgnoreCase(DEALS_TITLE))
                        img1.setImageResource(DrawableIds.ic_deals);

                    if (txt2 != null)
                        txt2.setText("");

                    return;
                }

                // The category icon is set first; the 4K and 3D flags below may replace it.
                if (child.getFilter().getCategory() != null)
                    img1.setImageResource(child.getFilter().getCategory().getIconResId());

                Boolean hdWarn = child.getFilter().getUltraHd();
                Boolean hd3dWarn = child.getFilter().getO3d();
                // A missing category id is taken as -1, so neither override fires.
                int catId = (child.getFilter().getCategoryId() != null)? child.getFilter().getCategoryId() : -1;

                // Both flags need category 7; when both are set, the 4K icon wins.
                if (hdWarn != null && hdWarn == true && catId == 7)
                    img1.setImageResource(DrawableIds.ic_uhd);
                else if (hd3dWarn != null && hd3dWarn == true && catId == 7)
                    img1.setImageResource(DrawableIds.ic_3d);
            }
        }
    }

    /**
     * A task to load the item counts.
     */
    public class CollectionLoadTask extends AsyncTask<Void, Void, Void>
    {
        /**
         * Flattened copy of all section rows, owned by the task and cleared when it ends.
         */
        public List items;
        /**
         * Held weakly so the running task does not keep the manager reachable. It stays null when
         * no manager was given, which makes doInBackground skip the work.
         */
        public WeakReference collectionRef;

        public CollectionLoadTask(List items, CollectionManager collectionMgr)
        {
            if (collectionMgr != null)
                this.collectionRef = new WeakReference(collectionMgr);

            this.items = items;
        }

        @Override
        public Void doInBackground(Void... params)
        {
            // Runs on a pool thread and changes the SingleFilter objects that the sections hold,
            // so the counts appear once the list is rebound.
            if (items != null && collectionRef != null)
                for (int x=0; x<items.size(); x++)
                    ((SingleFilter)items.get(x)).updateCount((CollectionManager)collectionRef.get());

            return null;
        }

        //
        // Once the counts are loaded, rebuild the list with them (on UI thread)
        //
        @Override
        public void onPostExecute(Void none) {
            super.onPostExecute(none);

            // The fragment may have detached while counts loaded; then nothing is rebound, but
            // resources are still released.
            FragmentActivity host = getActivity();

            if (host != null){
                // A fresh adapter over the same sections, now with showCounts true.
                ResultAdapter adapter = new ResultAdapter(host, sections, true);
                adapter.setViewFactory(new CollectionRowBinder(true));

                // Reload list view.
                listView.setAdapter(adapter);
            }

            releaseResources();
        }

        @Override
        public void onCancelled(Void result) {
            // Both cancel paths release resources, and a repeated call only clears fields that are
            // already cleared.
            releaseResources();
        }

        @Override
        public void onCancelled() {
            releaseResources();
        }

        public final void releaseResources() {
            // Clearing this copy empties only the task's list; the section lists keep their rows.
            if (items != null)
                items.clear();

            items = null;
            collectionRef = null;
            // Called on the UI thread in every outcome: finished or cancelled (a replaced task
            // leaves its successor).
            if (loadTask == this)
                loadTask = null;
        }
    }

    /**
     * Starts the task to load the item counts.
     */
    public final void startLoadTask()
    {
        CollectionManager collMgr = getCatalog().getAccount().getCollectionManager();

        // There is nothing to count until loadSections has built the sections.
        if (sections == null || collMgr == null)
        {
            return;
        }

        // Rows of every section in order, including the search and deals rows.
        List items = new ArrayList();

        for (ResultSection section : (List<ResultSection>)sections)
            items.addAll(section.getChildList());

        // Only one load runs at a time; a set loadTask means counts are already being filled.
        if (loadTask == null)
        {
            loadTask = new CollectionLoadTask(items, collMgr);

            try {
                // Runs on the shared thread pool instead of the default serial executor.
                loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
            catch (RejectedExecutionException e) {
                // A rejected start clears the field so that a later loadSections can try again.
                loadTask = null;
            }
        }
    }

    /**
     * Called when a row on the list view is clicked by the user.
     * @param parent The adapter view.
     * @param view The clicked view.
     * @param position The position of the item.
     * @param id The id of the item.
     */
    private void onRowClicked(AdapterView<?> parent, View view, int position, long id)
    {
        // Section headers and any other non-SingleFilter items are ignored.
        Object item = parent.getItemAtPosition(position);

        if (item instanceof SingleFilter){

            MovieInfo movieInfo = ((SingleFilter) item).getFilter();

            if (movieInfo == null)
                return;

            // Names are checked in the same order as in bindRow: collection search, then site
            // search, then deals, then by category.
            if (movieInfo.getName().equalsIgnoreCase(SEARCH_COLLECTION_TITLE))
                showFragment(CollectionSearchFragment.newInstance(movieInfo, sortOrderFor(movieInfo)));

            else if (movieInfo.getName().equalsIgnoreCase(SEARCH_SITE_TITLE))
                showFragment(HomeFragment.newInstance());

            else if (movieInfo.getName().equalsIgnoreCase(DEALS_TITLE))
                showFragment(StatsFragment.newInstance());

            else{

                // A row with no category also counts as -1, so it opens the collection search.
                int catId = ((movieInfo.getCategory()) != null)?
                        movieInfo.getCategory().getId() : -1;

                // Unknown category assumes search.
                if (catId == -1)
                    showFragment(CollectionSearchFragment.newInstance(movieInfo, sortOrderFor(movieInfo)));
                else
                    showFragment(CollectionFilterFragment.newInstance(movieInfo, false));
            }
        }
    }
}
