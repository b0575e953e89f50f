/*
 * Shows the filter list for one collection category and lets the user drill into it. The template
 * and aggregation flag arrive through the arguments built by newInstance or through saved state.
 * refreshSpinner sets the title, fills the mode spinner and calls loadFilters, which stores the
 * chosen mode. loadFilters then starts BuildFiltersTask when a rebuild is asked or the cached
 * filters are older than the collection, and LoadFiltersTask to read the cache otherwise. Both
 * tasks end in showFilters, which binds the result into a sectioned list, and isLoading blocks a
 * new load while either task field is set.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.cyridor.android.mymovies.MyMoviesActivity;
import com.cyridor.android.mymovies.PieView;
import com.gu.toolargetool.TooLargeTool;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Fields are public and shared with the two inner task classes, which clear their own task field
 * when they finish or are cancelled.
 */
public class CollectionFilterFragment extends BaseFragment 
//-----------------------------------------------------------------------------
{
    public String              title;
    public Spinner             spinner;
    public ListView            listView;
    public LinearLayout        filterContainer;

    /**
     * Overall counts of the loaded filter set; cleared at the start of showFilters and read by the
     * row binder to size each pie.
     */
    public ItemSummary         stats;

    /**
     * When true, the mode spinner is removed and mode 2 is always used.
     */
    public boolean             viewAggregated;
    public MovieInfo    collectionTemplate;
    /**
     * Lazily loaded by getCacheManager; go through that method, since the field is null until its
     * first call.
     */
    public CollectionModeSettings cacheManager;

    /**
     * Set while the matching task runs; isLoading treats either one being non-null as busy.
     */
    public LoadFiltersTask     loadTask        = null;
    public BuildFiltersTask    buildTask       = null;

    /**
     * Single filters open a collection view of that filter, and enum filters open a sub-list that
     * also receives stats. Any other item type is ignored.
     */
    private void onFilterItemClick( AdapterView adapterView, View view, int position, long id )
    //-------------------------------------------------------------------------
    {
        Object item = adapterView.getItemAtPosition( position );

        if ( item instanceof SingleFilter )
        {
            SingleFilter filter = (SingleFilter)item;
            CollectionFragment fragment = CollectionFragment.newInstance( filter.getFilter() );
            showFragment( fragment );
        }

        else if ( item instanceof EnumFilter )
        {
            EnumFilter filter = (EnumFilter)item;
            FilterListFragment fragment = FilterListFragment.newInstance( filter, stats );
            showFragment( fragment );
        }
    }

    /**
     * The bundle keys here must match those read in onCreateView and written in
     * onSaveInstanceState.
     */
    public static CollectionFilterFragment newInstance( MovieInfo args, boolean viewMovies )
    //-------------------------------------------------------------------------
    {
        CollectionFilterFragment fragment = new CollectionFilterFragment();

        Bundle b = new Bundle();
        b.putSerializable( "collectionTemplate", args );
        b.putBoolean( "viewMoviesAggregated", viewMovies );
        fragment.setArguments(b);

        return fragment;
    }

    /**
     * Rebuilds the title and spinner from the template, then triggers a load. It runs from
     * onCreateView, onResume, onBackStackChanged and on collection updates, so it must tolerate
     * repeat calls; loadFilters ignores calls made while a task is running.
     */
    private void refreshSpinner()
    //-------------------------------------------------------------------------
    {
        // A detached fragment has no context for the adapter or the host.
        if ( getActivity() == null )
            return;

        Integer categoryID = collectionTemplate != null ? collectionTemplate.getCategoryId() : null;
        // Without a template or a category id, nothing is shown or loaded.
        if ( categoryID != null )
        {
            CollectionModeSettings cacheManager = getCacheManager();
            CategoryCache cache = cacheManager.getCategorySettings(categoryID);
            int collectionMode = cache.getMode();

            Category info = collectionTemplate.getCategory();
            if ( info != null )
            {
                title = info.getName();

                currentHost().setTitle( title );
                // Both flags are null-checked before being compared to true, so a null Boolean
                // never unboxes. For category 7 with both flags set, the second override runs last
                // and its title is the one shown.
                if ( collectionTemplate.getUltraHd() != null && collectionTemplate.getUltraHd() == true)
                {
                    if ( info.getId() == 7 )
                        currentHost().setTitle( "4K UltraHD" );
                }

                if ( collectionTemplate.getO3d() != null && collectionTemplate.getO3d() == true)
                {
                    if ( info.getId() == 7 )
                        currentHost().setTitle( "Blu-ray 3D" );
                }

            }

            else
                currentHost().setTitle( "All" );

            // In the per-mode view the spinner offers modes 0, 1 and 2; only the labels depend on
            // the category.
            if ( !viewAggregated )
            {
                ArrayList<FilterOption> spinnerItems = new ArrayList<>();
                if ( categoryID == 20 )
                {
                    spinnerItems.add(new FilterOption(0, "Counted movies"));
                    spinnerItems.add(new FilterOption(1, "Not counted movies"));
                    spinnerItems.add(new FilterOption(2, "All movies in collection"));
                }
                else
                {
                    spinnerItems.add(new FilterOption(0, "Your owned collection"));
                    spinnerItems.add(new FilterOption(1, "Not owned collection"));
                    spinnerItems.add(new FilterOption(2, "The whole collection"));
                }

                // Setting the adapter or the selection may fire onItemSelected and so another
                // loadFilters call; the busy check there drops calls made while a task runs.
                ArrayAdapter<FilterOption> spinnerAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, spinnerItems);
                spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(spinnerAdapter);

                // Finds the spinner row whose id equals the saved mode, so mode 1 selects row 1.
                // An unmatched mode leaves the spinner's current selection alone.
                int itemIndex = -1;
                for ( int i = 0; i < spinnerItems.size(); i++ )
                {
                    FilterOption testItem = spinnerItems.get(i);
                    if ( testItem.getId() == collectionMode )
                    {
                        itemIndex = i;
                        break;
                    }
                }

                if (itemIndex >= 0)
                    spinner.setSelection(itemIndex);
            }

            else
            {
                // The parent check guards the removal, so a second refresh does not try to remove
                // the spinner again.
                if ( filterContainer == spinner.getParent() )
                    filterContainer.removeView( spinner );

                // Aggregated views always load mode 2, the id the spinner labels as the whole
                // collection.
                collectionMode = 2;
            }

            // Loads with the saved or forced mode, not necessarily with the spinner's selection.
            loadFilters( collectionMode, false );
        }
    }

    // Adds the filter menu.
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    //-----------------------------------------------------------------------------
    {
        inflater.inflate(MenuIds.MENU_FILTER, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    // Creates the view; the template comes from the arguments or the saved state.
    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    //-----------------------------------------------------------------------------
    {
        View view = inflater.inflate( LayoutIds.FRAGMENT_FILTERS, container, false);
        // Needed for onCreateOptionsMenu to be called.
        setHasOptionsMenu( true );

        TooLargeTool.startLogging(((MyMoviesActivity)currentHost()).getApplication());
        title = "Filter";

        // Arguments take precedence; saved state is read only when the fragment has no arguments.
        Bundle b = getArguments();
        if ( b != null )
        {
            collectionTemplate = (MovieInfo)b.getSerializable( "collectionTemplate" );
            viewAggregated = b.getBoolean( "viewMoviesAggregated", false );
        }

        else
        {
            collectionTemplate = savedInstanceState == null ? null : (MovieInfo)savedInstanceState.get("collectionTemplate");
            viewAggregated = (savedInstanceState != null && savedInstanceState.getBoolean("viewMoviesAggregated", false)) ? true : false;
        }

        filterContainer = (LinearLayout) view.findViewById( ViewIds.filterContainer );

        spinner = (Spinner) view.findViewById(ViewIds.filterSpinner);
        // Picking a mode reloads the filters for it, and loadFilters also stores the choice.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected( AdapterView<?> adapterView, View view, int i, long l )
            //-----------------------------------------------------------------------------
            {
                FilterOption item = (FilterOption) adapterView.getItemAtPosition(i);
                loadFilters( item.getId(), false );
            }

            @Override
            public void onNothingSelected( AdapterView<?> adapterView )
            //-----------------------------------------------------------------------------
            {
            }
        });

        listView = (ListView) view.findViewById( ViewIds.filterList );
        listView.setOnItemClickListener( ( adapterView, view1, i, id ) -> { this.onFilterItemClick( adapterView, view1, i, id ); } );

        // Check if the filters are up-to-date
        Integer categoryID = collectionTemplate != null ? collectionTemplate.getCategoryId() : null;
        // A due update resets the category first, before refreshSpinner starts a load below.
        if ( categoryID != null )
        {
            AccountManager app = getCatalog();
            boolean needsBuild = app.getAccount().getCollectionManager().isUpdateDue( categoryID );
            if ( needsBuild == true )
                resetFilters();
        }

        refreshSpinner();

        return view;
    }

    // Handles the reset and rebuild menu items.
    @Override
    public boolean onOptionsItemSelected( MenuItem item )
    //-----------------------------------------------------------------------------
    {
        int id = item.getItemId();

        if ( id == ViewIds.MENU_RESET_FILTERS )
        {
            resetFilters();
            return true;
        }

        if ( id == ViewIds.MENU_REBUILD_FILTERS )
        {
            // Rebuilding keeps the current mode and forces BuildFiltersTask even when the cache is
            // newer. With no selected spinner item nothing is rebuilt, but the menu item is still
            // reported as handled.
            FilterOption collectionModeItem = (FilterOption) spinner.getSelectedItem();
            if ( collectionModeItem != null )
                loadFilters( collectionModeItem.getId(), true );
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    // Cancels running tasks and saves the selected modes.
    @Override
    public void onPause()
    //-----------------------------------------------------------------------------
    {
        // Cancelling and clearing both task fields here leaves isLoading false when the fragment
        // comes back, so the next refresh can start a fresh load.
        if ( buildTask != null )
        {
            buildTask.cancel( true );
            buildTask = null;
        }

        if ( loadTask != null )
        {
            loadTask.cancel( true );
            loadTask = null;
        }

        // Persists the per-category modes picked while the fragment was visible.
        getCacheManager().save( getActivity() );
        super.onPause();
    }

    @Override
    public void onPrepareOptionsMenu( Menu menu )
    //-------------------------------------------------------------------------
    {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onPayload( DataEvent event, EventInfo info )
    //-------------------------------------------------------------------------
    {
        super.onPayload( event, info );
    }

    @Override
    public void onEvent( DataEvent event )
    //-------------------------------------------------------------------------
    {
        // Only collection updates are forwarded, with the event's message as the text.
        if ( event instanceof CollectionUpdateEvent )
            sendToHost( "", event.getMessage());
    }

    // Refreshes the spinner.
    @Override
    public void onResume()
    //-------------------------------------------------------------------------
    {
        super.onResume();

        refreshSpinner();
    }

    @Override
    public void onChanged( DataEvent event )
    //-------------------------------------------------------------------------
    {
        super.onChanged( event );

        // Other events are left to the base class.
        if ( event instanceof CollectionUpdateEvent )
            refreshSpinner();
    }

    // Saves the template and the aggregation flag.
    @Override
    public void onSaveInstanceState(Bundle outState)
    //-------------------------------------------------------------------------
    {
        super.onSaveInstanceState(outState);

        // Uses the same keys as newInstance, so onCreateView can restore from either bundle.
        outState.putSerializable("collectionTemplate", collectionTemplate);
        outState.putBoolean( "viewMoviesAggregated", viewAggregated );
    }

    @Override
    public String getTitle()
    //-------------------------------------------------------------------------
    {
        return title;
    }

    @Override
    public void onBackStackChanged()
    //-------------------------------------------------------------------------
    {
        super.onBackStackChanged();
        // Returning to this fragment from the back stack re-applies its title and reloads.
        refreshSpinner();
    }

    /**
     * Chooses between rebuilding and reading the cached filters. The mode is saved before the busy
     * check, so a choice made while a task runs is still remembered even though no new load
     * starts. Example: cache time 100, modified time 150, rebuild false: dateLast is after
     * dateCache, so a build runs. With a modified time of 80, the cached filters are loaded
     * instead.
     */
    public final void loadFilters( int collectionMode, boolean rebuild )
    //-------------------------------------------------------------------------
    {
        if ( getCatalog().isBusy() )
            return;

        if ( collectionTemplate == null )
            return;

        final int categoryID = collectionTemplate.getCategoryId();
        // The mode becomes the aggregation flag that is passed to both the cache lookup and the
        // builder.
        final Boolean aggregated = CollectionModeSettings.toAggregatedFlag( collectionMode );

        getCacheManager().getCategorySettings( categoryID ).setMode( collectionMode );
        getCacheManager().save(getActivity());

        if ( isLoading() )
            return;

        Date dateCache = getCatalog().getAccount().getCollectionManager().getCacheFile( collectionTemplate, aggregated );
        Date dateLast = getCatalog().getAccount().getCollectionManager().getModifiedDate( categoryID );

        // A null cache date, an explicit rebuild or a newer modification date each take the build
        // path.
        if ( rebuild || dateCache == null || dateLast.after( dateCache ) )
        {
            // The builder is given the collection manager to read from before it is handed to the
            // task.
            CollectionFilterBuilder builder = new CollectionFilterBuilder( collectionTemplate, aggregated );
            builder.setCollection( getCatalog().getAccount().getCollectionManager() );

            buildTask = new BuildFiltersTask();
            buildTask.execute( builder );
        }

        else
        {
            loadTask = new LoadFiltersTask( collectionTemplate, aggregated );
            loadTask.execute();
        }
    }

    /**
     * 10000 (all movies) resets the secondary categories, 10001 (all games) the default ones, and
     * any other id only its own category; an unknown id resets nothing.
     */
    public final void resetFilters()
    //-------------------------------------------------------------------------
    {
        if ( isLoading() ) return;

        if ( collectionTemplate == null )
            return;

        Integer categoryID = collectionTemplate.getCategoryId();
        if ( categoryID == null )
            return;

        List<Category> customCategories = new ArrayList<>();
        if ( categoryID == 10000 )
            customCategories = Category.createSecondaries();

        else if ( categoryID == 10001 )
            customCategories = Category.createDefaults();

        else
        {
            Category category = Category.create(categoryID);
            if ( category != null )
                customCategories.add(category);
        }

        if ( customCategories.isEmpty() == false )
        {
            AccountManager app = getCatalog();
            app.updateCategories(customCategories);
        }
    }

    /**
     * Loads the saved settings on first use and falls back to fresh settings when nothing could be
     * loaded, so callers never receive null.
     */
    public final CollectionModeSettings getCacheManager()
    //-------------------------------------------------------------------------
    {
        if ( cacheManager == null)
        {
            cacheManager = CollectionModeSettings.load( getActivity() );
            if ( cacheManager == null)
                cacheManager = new CollectionModeSettings();
        }

        return cacheManager;
    }

    public final boolean isLoading()
    //-------------------------------------------------------------------------
    {
        // Both tasks clear their own field in onPostExecute and onCancelled, and onPause clears
        // both.
        if ( buildTask != null )
            return true;

        if ( loadTask != null )
            return true;

        return false;
    }


    /**
     * Binds a finished task's result into the list, and a null result empties the list. stats is
     * reset first so rows never size their pies against an older result.
     */
    public final void showFilters( CollectionFilterBuilder loadedFilters )
    //-------------------------------------------------------------------------
    {
        stats = null;
        // A detached fragment has no context for the adapter, and stats stays null.
        if ( getActivity() == null )
            return;

        if ( loadedFilters == null )
        {
            listView.setAdapter( null );
            return;
        }

        stats = loadedFilters.getTotalCount();

        // Builds two sections: single filters under an empty header, then enum filters under
        // "Filter by".
        List<SectionedAdapter.Section> sectionData = new ArrayList<>();
        sectionData.add(new SectionedAdapter.Section( "", loadedFilters.getSingleFilters() ));
        sectionData.add(new SectionedAdapter.Section( "Filter by", loadedFilters.getEnumFilters() ));

        SectionedAdapter adapter = new SectionedAdapter( getActivity(), sectionData, true );
        adapter.setListener(new SectionedAdapter.OnBindItemListener()
        {
            @Override
            public void bindItem( SectionedAdapter.ItemHolder holder, Object item )
            //-------------------------------------------------------------------------
            {
                if (item instanceof SingleFilter)
                {
                    SingleFilter filter = (SingleFilter) item;

                    if ( holder.title != null)
                        holder.title.setText( filter.getFilter().getName() );

                    if ( holder.subtitle != null )
                    {
                        int movieCount = filter.getSummary().getMovieCount();
                        int totalCount = filter.getSummary().getTotalCount();

                        // Shows the movie count alone, or followed by the total in brackets when
                        // the two differ; a movie count of 12 and a total count of 15 gives "12
                        // (15)".
                        if ( movieCount != totalCount )
                            holder.subtitle.setText( String.format( "%d (%d)", movieCount, totalCount ) );
                        else
                            holder.subtitle.setText( String.format( "%d", movieCount ) );
                    }

                    if ( holder.pie != null )
                    {
                        // Reads the fragment's stats at bind time.
                        ItemSummary stats = CollectionFilterFragment.this.stats;
                        PieView pie = holder.pie;

                        if ( stats != null )
                        {
                            pie.setVisibility(View.VISIBLE);
                            pie.setStartAngleInDegrees(-90);

                            int totalCount = stats.getMovieCount();
                            if ( totalCount > 0 )
                            {
                                // The pie's share is this filter's movies over all movies, scaled
                                // to degrees: 25 of 100 gives 0.25 × 360 = 90. A zero total skips
                                // the float division, which would otherwise give a NaN or infinite
                                // sweep.
                                float sweep = (float)( filter.getSummary().getMovieCount() ) / stats.getMovieCount() * 360.0f;
                                pie.setSweepAngleInDegrees(sweep);
                            }
                            else
                                pie.setSweepAngleInDegrees(0);
                        }

                        else
                            pie.setVisibility( View.INVISIBLE );
                    }

                    if ( holder.icon != null )
                    {
                        // A zero-width layout with the icon invisible removes the icon's space
                        // from the row.
                        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams( 0, ViewGroup.LayoutParams.WRAP_CONTENT );
                        holder.icon.setLayoutParams( p );
                        holder.icon.setVisibility( View.INVISIBLE );
                    }
                }

                else if ( item instanceof EnumFilter )
                {
                    EnumFilter filter = (EnumFilter)item;
                    if ( holder.title != null)
                        holder.title.setText( filter.getName() );

                    // Enum rows have no counts, so the subtitle is blanked and the pie hidden.
                    if ( holder.subtitle != null )
                        holder.subtitle.setText( "" );


                    if ( holder.pie != null )
                        holder.pie.setVisibility( View.INVISIBLE );

                    if ( holder.icon != null )
                    {
                        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams( 0, ViewGroup.LayoutParams.WRAP_CONTENT );
                        holder.icon.setLayoutParams( p );
                        holder.icon.setVisibility( View.INVISIBLE );
                    }
                }
            }

        });

        listView.setAdapter( adapter );
    }


    /**
     * Reads already built filters from the collection manager's cache off the UI thread.
     */
    public class LoadFiltersTask extends AsyncTask<Void, Integer, CollectionFilterBuilder>
    //-------------------------------------------------------------------------
    {
        public final Boolean aggregated;
        public final MovieInfo template;
        /**
         * Taken from the catalog when the task is created, on the thread that constructs it.
         */
        public final CollectionManager cache = getCatalog().getAccount().getCollectionManager();

        public LoadFiltersTask( MovieInfo template, Boolean aggregated )
        //---------------------------------------------------------------------
        {
            this.template = template;
            this.aggregated = aggregated;
        }

        @Override
        public void onPostExecute( CollectionFilterBuilder result )
        //--------------------------------------------------------------------------
        {
            super.onPostExecute( result );

            // A null result both empties the list and raises an alert.
            refreshHost();
            showFilters(result);

            if ( result == null )
                currentHost().showAlert( "", "Error loading cached filters." );

            // Clearing the field ends the busy state seen by isLoading.
            loadTask = null;
        }

        @Override
        public void onProgressUpdate(Integer... progress)
        //--------------------------------------------------------------------------
        {
            super.onProgressUpdate(progress);
        }

        @Override
        public void onCancelled()
        //--------------------------------------------------------------------------
        {
            refreshHost();
            // Cancellation empties the list and frees the task slot, just as a finish does.
            listView.setAdapter(null);
            loadTask = null;
        }

        @Override
        public void onCancelled(CollectionFilterBuilder result )
        //--------------------------------------------------------------------------
        {
            refreshHost();
            listView.setAdapter(null);
            loadTask = null;
        }

        @Override
        public CollectionFilterBuilder doInBackground( Void... params )
        //--------------------------------------------------------------------------
        {
            // With no collection manager the result is null, which onPostExecute reports as a load
            // error.
            if ( this.cache == null ) return null;
            publishProgress( 0 );

            CollectionFilterBuilder loadedFilter = this.cache.loadFilter( template, aggregated );

            publishProgress( 1 );
            return loadedFilter;
        }
    }

    /**
     * Builds the filters from the collection off the UI thread, reports each stage to the host and
     * saves the result when done.
     */
    public class BuildFiltersTask extends AsyncTask<CollectionFilterBuilder, String, CollectionFilterBuilder>
    //-------------------------------------------------------------------------
    {
        @Override
        public void onPreExecute()
        //--------------------------------------------------------------------------
        {
            super.onPreExecute();
        }

        @Override
        public void onPostExecute( CollectionFilterBuilder result )
        //--------------------------------------------------------------------------
        {
            super.onPostExecute( result );

            // The host's progress display is hidden on both the finish path and the cancel paths.
            currentHost().hideProgress();

            // Saved through the collection manager before being shown.
            getCatalog().getAccount().getCollectionManager().saveFilter( result );
            showFilters(result);

            buildTask = null;
        }

        @Override
        public void onProgressUpdate(String... progress)
        //--------------------------------------------------------------------------
        {
            super.onProgressUpdate(progress);

            // A progress call with no arguments sends an empty string rather than failing on the
            // array index.
            String title = progress.length > 0 ? progress[0] : "";
            sendToHost("", title);
        }

        @Override
        public void onCancelled()
        //--------------------------------------------------------------------------
        {
            // The cancelled result is neither saved nor shown.
            currentHost().hideProgress();
            listView.setAdapter(null);
            buildTask = null;
        }

        @Override
        public void onCancelled(CollectionFilterBuilder result )
        //--------------------------------------------------------------------------
        {
            currentHost().hideProgress();
            listView.setAdapter(null);
            buildTask = null;
        }

        @Override
        public CollectionFilterBuilder doInBackground( CollectionFilterBuilder... params )
        //--------------------------------------------------------------------------
        {
            // Waits 200 ms before building. An interrupt, such as the one from cancel(true) in
            // onPause, is swallowed, so the build still runs and its result goes to onCancelled
            // instead of onPostExecute.
            try { Thread.sleep( 200 ); } catch( InterruptedException ex ){}

            CollectionFilterBuilder builder = params[0];
            // The listener turns each group change into a progress message; a group named Genres
            // gives "Filtering Genres...".
            builder.setListener(new CollectionFilterBuilder.FilterChangeListener()
            {
                @Override
                public void onFiltersChanged( CollectionFilterBuilder sender )
                //-------------------------------------------------------------------------
                {
                    publishProgress( "Filtering " + sender.getGroupName() + "..." );
                }

            });

            // Base filters are built before the lists, each stage preceded by its own progress
            // text.
            publishProgress( "Analyzing..." );  builder.buildBaseFilters();
            publishProgress( "Building..." );   builder.buildFilterLists();

            // The listener is removed before returning, so the builder that is saved and shown
            // keeps no link to this task.
            builder.setListener( null );

            return builder;
        }
    }
}
