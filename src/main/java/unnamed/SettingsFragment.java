package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Settings screen fragment whose widget fields are assigned in onCreateView and then used by
 * loadSettings and by every listener, so they only refer to live widgets while a view exists.
 */
public class SettingsFragment extends BaseFragment {

    /**
     * Media-type checkboxes, one per category. SettingsCheckListener tells them apart by reference
     * and pairs each one with exactly one preference key and one collection id.
     */
    private CheckBox dvdCheckBox;
    private CheckBox ps3CheckBox;
    private CheckBox ps4CheckBox;
    private CheckBox ps5CheckBox;
    private CheckBox psVitaCheckBox;
    private CheckBox pcCheckBox;
    private CheckBox steamCheckBox;
    private CheckBox theatricalCheckBox;
    private CheckBox uvCheckBox;
    private CheckBox aivCheckBox;
    private CheckBox itunesCheckBox;
    private CheckBox maCheckBox;
    private CheckBox comicsCheckBox;
    private CheckBox xbox360CheckBox;
    private CheckBox xboxOneCheckBox;
    private CheckBox xboxSxCheckBox;
    private CheckBox wiiCheckBox;
    private CheckBox wiiUCheckBox;
    private CheckBox dsCheckBox;
    private CheckBox threeDsCheckBox;
    private CheckBox switchCheckBox;
    private CheckBox switch2CheckBox;
    /**
     * These five spinners hold FilterOption items. What gets stored is the option's integer value,
     * not its list position, so reordering the options does not change the saved meaning.
     */
    private Spinner coverImageSpinner;
    private Spinner collectionViewStyleSpinner;
    private Spinner sortOrderSpinner;
    private Spinner updateIntervalSpinner;
    private Spinner startViewSpinner;
    /**
     * Checkboxes for plain flags. Toggling one only stores a boolean and never touches collection
     * data.
     */
    private CheckBox showNewFlagCheckBox;
    private CheckBox useCurrentDateTimeCheckBox;
    private CheckBox defaultWatchedCheckBox;
    private CheckBox notificationsSoundCheckBox;
    /**
     * Shows the image cache size reported by CacheManager, or "?" while a computation is pending
     * and "n/a" when the size is unknown.
     */
    private TextView cacheSizeText;
    /**
     * Shows the item cache row count in parentheses, for example "(12)".
     */
    private TextView itemCountText;
    /**
     * Created anew in each onCreateView. Its listener writes into cacheSizeText, so results of
     * computeSize and clear land on the current view.
     */
    private CacheManager cacheManager;
    /**
     * Collection database taken from the catalog, used here only to count and delete item cache
     * rows.
     */
    private CollectionDbAdapter itemCache;

    /**
     * Inflates the layout, creates the cache manager and wires a listener to every control, then
     * fills in the stored values through loadSettings. The listeners are attached first, so any
     * value loadSettings pushes into a widget passes through the same save paths as user input.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // The root view is not attached here; the fragment framework attaches the returned view to
        // the container.
        View rootView = inflater.inflate(LayoutIds.fragmentSettings, container, false);
        cacheManager = new CacheManager(getActivity());
        // The database handle is fetched once per view and reused by loadSettings and the
        // item-cache clear button.
        itemCache = getCatalog().getCollectionDb();

        // set up collection update interval spinner

        updateIntervalSpinner = rootView.findViewById(ViewIds.updateIntervalSpinner);
        // Saves the chosen interval's value under "CollectionUpdateInterval". For example, picking
        // "1 week", which sits at position 4, stores 7 rather than 4.
        updateIntervalSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
            {
                // The cast holds because loadSettings fills this spinner only with FilterOption
                // items; any other adapter set on it would fail here.
                FilterOption item = (FilterOption)adapterView.getItemAtPosition(i);
                // A selection callback can arrive after the fragment has lost its activity.
                // Without one there is no context for the preferences, so the choice is dropped
                // rather than saved.
                if (getActivity() != null)
                {
                    // The same file name is spelled out in seven places: five spinner listeners,
                    // loadSettings and SettingsCheckListener. All of them must match, or values
                    // would be saved to one file and read from another.
                    SharedPreferences prefs = getActivity().getSharedPreferences("MyMoviesPrefs", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();

                    editor.putInt("CollectionUpdateInterval", item.getValue());
                    // apply writes to disk in the background, but the in-memory preferences return
                    // the new value at once, so a later getInt in this process sees it.
                    editor.apply();
                }
            }

            // Nothing is written when the selection is cleared, so the last saved value stays in
            // place.
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // All media boxes are looked up before any listener is attached. Every field
        // SettingsCheckListener compares against is therefore set by the time a media box can
        // report a change.
        dvdCheckBox = rootView.findViewById(ViewIds.dvdCheckBox);
        ps3CheckBox = rootView.findViewById(ViewIds.ps3CheckBox);
        ps4CheckBox = rootView.findViewById(ViewIds.ps4CheckBox);
        ps5CheckBox = rootView.findViewById(ViewIds.ps5CheckBox);
        psVitaCheckBox = rootView.findViewById(ViewIds.psVitaCheckBox);
        xbox360CheckBox = rootView.findViewById(ViewIds.xbox360CheckBox);
        xboxOneCheckBox = rootView.findViewById(ViewIds.xboxOneCheckBox);
        xboxSxCheckBox = rootView.findViewById(ViewIds.xboxSxCheckBox);
        wiiCheckBox = rootView.findViewById(ViewIds.wiiCheckBox);
        wiiUCheckBox = rootView.findViewById(ViewIds.wiiUCheckBox);
        dsCheckBox = rootView.findViewById(ViewIds.nintendoDsCheckBox);
        threeDsCheckBox = rootView.findViewById(ViewIds.nintendo3DsCheckBox);
        switchCheckBox = rootView.findViewById(ViewIds.nintendoSwitchCheckBox);
        switch2CheckBox = rootView.findViewById(ViewIds.nintendoSwitch2CheckBox);
        pcCheckBox = rootView.findViewById(ViewIds.pcGamesCheckBox);
        steamCheckBox = rootView.findViewById(ViewIds.steamCheckBox);
        theatricalCheckBox = rootView.findViewById(ViewIds.theatricalCheckBox);
        uvCheckBox = rootView.findViewById(ViewIds.uvCheckBox);
        aivCheckBox = rootView.findViewById(ViewIds.aivCheckBox);
        itunesCheckBox = rootView.findViewById(ViewIds.itunesCheckBox);
        maCheckBox = rootView.findViewById(ViewIds.maCheckBox);
        comicsCheckBox = rootView.findViewById(ViewIds.comicsCheckBox);
        // A single listener instance serves every checkbox on the screen and decides what to store
        // by checking which button fired.
        SettingsCheckListener settingsCheckListener = new SettingsCheckListener();
        // Registration order does not matter: each box dispatches only its own events to the
        // shared listener.
        dvdCheckBox.setOnCheckedChangeListener(settingsCheckListener);
        ps3CheckBox.setOnCheckedChangeListener(settingsCheckListener);
        ps4CheckBox.setOnCheckedChangeListener(settingsCheckListener);
        ps5CheckBox.setOnCheckedChangeListener(settingsCheckListener);
        psVitaCheckBox.setOnCheckedChangeListener(settingsCheckListener);
        xbox360CheckBox.setOnCheckedChangeListener(settingsCheckListener);
        xboxOneCheckBox.setOnCheckedChangeListener(settingsCheckListener);
        xboxSxCheckBox.setOnCheckedChangeListener(settingsCheckListener);
        wiiCheckBox.setOnCheckedChangeListener(settingsCheckListener);
        wiiUCheckBox.setOnCheckedChangeListener(settingsCheckListener);
        dsCheckBox.setOnCheckedChangeListener(settingsCheckListener);
        threeDsCheckBox.setOnCheckedChangeListener(settingsCheckListener);
        switchCheckBox.setOnCheckedChangeListener(settingsCheckListener);
        switch2CheckBox.setOnCheckedChangeListener(settingsCheckListener);
        pcCheckBox.setOnCheckedChangeListener(settingsCheckListener);
        steamCheckBox.setOnCheckedChangeListener(settingsCheckListener);
        theatricalCheckBox.setOnCheckedChangeListener(settingsCheckListener);
        uvCheckBox.setOnCheckedChangeListener(settingsCheckListener);
        aivCheckBox.setOnCheckedChangeListener(settingsCheckListener);
        itunesCheckBox.setOnCheckedChangeListener(settingsCheckListener);
        maCheckBox.setOnCheckedChangeListener(settingsCheckListener);
        comicsCheckBox.setOnCheckedChangeListener(settingsCheckListener);


        // set up cover image visibility spinner

        coverImageSpinner = rootView.findViewById(ViewIds.coverImageSpinner);
        // Stores the cover option under "ShowCoverImagesMethod": -1 for Off, 0 for Small, 1 for
        // Medium.
        coverImageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
            {
                // As with the update interval spinner, the item is a FilterOption because
                // loadSettings built this spinner's adapter from them.
                FilterOption item = (FilterOption)adapterView.getItemAtPosition(i);
                if (getActivity() != null)
                {
                    SharedPreferences prefs = getActivity().getSharedPreferences("MyMoviesPrefs", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();

                    editor.putInt("ShowCoverImagesMethod", item.getValue());
                    editor.apply();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // set up collection view style spinner

        collectionViewStyleSpinner = rootView.findViewById(ViewIds.viewStyleSpinner);
        // Stores 0 for List or 1 for Grid under "DefaultCollectionViewStyle".
        collectionViewStyleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
            {
                FilterOption item = (FilterOption)adapterView.getItemAtPosition(i);
                if (getActivity() != null)
                {
                    SharedPreferences prefs = getActivity().getSharedPreferences("MyMoviesPrefs", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();

                    editor.putInt("DefaultCollectionViewStyle", item.getValue());
                    editor.apply();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // set up sort order spinner

        sortOrderSpinner = rootView.findViewById(ViewIds.sortOrderSpinner);
        // Stores one of the seven sort values, 0 to 6, under "DefaultCollectionSortOrder".
        sortOrderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
            {
                FilterOption item = (FilterOption)adapterView.getItemAtPosition(i);
                if (getActivity() != null)
                {
                    SharedPreferences prefs = getActivity().getSharedPreferences("MyMoviesPrefs", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();

                    editor.putInt("DefaultCollectionSortOrder", item.getValue());
                    editor.apply();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // set up new flag display

        showNewFlagCheckBox = rootView.findViewById(ViewIds.showNewFlagCheckBox);
        // Routed through the shared listener, which stores it under "ShowNewFlagInListView"
        // without any collection side effect.
        showNewFlagCheckBox.setOnCheckedChangeListener(settingsCheckListener);

        // set up use current date/time

        useCurrentDateTimeCheckBox = rootView.findViewById(ViewIds.useCurrentDateTimeCheckBox);
        // Both add-item defaults are looked up before either gets its listener, in the same
        // pattern as the media boxes.
        defaultWatchedCheckBox = rootView.findViewById(ViewIds.defaultWatchedCheckBox);
        useCurrentDateTimeCheckBox.setOnCheckedChangeListener(settingsCheckListener);
        defaultWatchedCheckBox.setOnCheckedChangeListener(settingsCheckListener);

        // set up play sound for notifications

        notificationsSoundCheckBox = rootView.findViewById(ViewIds.notificationsSoundCheckBox);
        // Stored by the shared listener under "NotificationsPlaySound".
        notificationsSoundCheckBox.setOnCheckedChangeListener(settingsCheckListener);

        // set up cache sizes and clear buttons
        cacheSizeText = rootView.findViewById(ViewIds.cacheSizeText);
        // The image-cache button asks for confirmation before clearing. The size text is not
        // touched here; it is refreshed later from onCleared once the asynchronous clear finishes.
        Button btn = rootView.findViewById(ViewIds.clearImageCacheButton);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The positive case sends a message to the host and starts the clear. The negative
                // case returns without doing anything, and any other button value matches neither
                // case, so nothing happens.
                DialogInterface.OnClickListener dialogClickListener = (dialog, which) -> {
                    switch (which){
                        case DialogInterface.BUTTON_POSITIVE:
                            sendToHost("", "Clearing cache...");
                            // clear runs asynchronously and reports back through the onCleared
                            // callback registered below, which is where the host's progress gets
                            // hidden.
                            cacheManager.clear();
                            break;

                        case DialogInterface.BUTTON_NEGATIVE:
                            return;
                    }
                };

                // The dialog is built from the clicked view's context, which is the screen
                // currently showing the button.
                AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                builder.setMessage("Clear image cache?").setPositiveButton("Yes", dialogClickListener)
                        .setNegativeButton("No", dialogClickListener).show();
            }
        });

        itemCountText = rootView.findViewById(ViewIds.itemCountText);
        // The same local variable is reused for the second button; the first button keeps its
        // listener because the listener is held by the view, not by the variable.
        btn = rootView.findViewById(ViewIds.clearItemCacheButton);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Unlike the image cache, the item cache is cleared synchronously inside the
                // dialog callback. The count text is then set straight to "(0)" instead of being
                // read back from the database.
                DialogInterface.OnClickListener dialogClickListener = (dialog, which) -> {
                    switch (which){
                        case DialogInterface.BUTTON_POSITIVE:
                            itemCache.deleteCacheItems();
                            itemCountText.setText("(0)");
                            break;

                        case DialogInterface.BUTTON_NEGATIVE:
                            return;
                    }
                };

                AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                builder.setMessage("Clear item cache?").setPositiveButton("Yes", dialogClickListener)
                        .setNegativeButton("No", dialogClickListener).show();
            }
        });

        // Receives results of computeSize and clear. The callbacks write to this view's text
        // fields, so they must only arrive while this fragment's view is alive.
        cacheManager.setCacheListener(new CacheTask.CacheListener() {
            @Override
            public void onSizeComputed(CacheTask task, long size) {
                // Converts bytes to megabytes with two decimals: 5,242,880 bytes gives 5242880 /
                // 1024 / 1024 = 5.00, shown as "5.00 Mb". A negative size means unknown and shows
                // "n/a". String.format uses the default locale here, so some locales print a comma
                // as the decimal separator.
                if (size >= 0)
                    cacheSizeText.setText(String.format("%.2f Mb", (float)size / 1024 / 1024));
                else
                    cacheSizeText.setText("n/a");
            }

            @Override
            public void onCleared(CacheTask task, boolean success) {
                // The qualified this reaches the fragment from inside the anonymous listener
                // class.
                SettingsFragment.this.currentHost().hideProgress();
                // Runs whether or not the clear succeeded. The text goes to "?" and a fresh
                // computation starts, and its result replaces the text through onSizeComputed.
                cacheSizeText.setText("?");
                cacheManager.computeSize();
            }
        });

        // set up start view spinner

        startViewSpinner = rootView.findViewById(ViewIds.startViewSpinner);
        // Stores the start view under "AppStartView": 0 Collection, 1 Deals, 2 News, 3 Release
        // calendar, 4 Search.
        startViewSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
            {
                FilterOption item = (FilterOption)adapterView.getItemAtPosition(i);
                if (getActivity() != null)
                {
                    SharedPreferences prefs = getActivity().getSharedPreferences("MyMoviesPrefs", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();

                    editor.putInt("AppStartView", item.getValue());
                    editor.apply();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });


        // Called last, once every widget field and listener above exists, so applying values
        // cannot hit a null field.
        loadSettings();

        return rootView;
    }

    /**
     * Only defers to the base class; the widget fields are not cleared, and onCreateView reassigns
     * them when a new view is built.
     */
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
    }

    /**
     * Title shown for this fragment by its host.
     */
    @Override
    public String getTitle()
    {
        return "Settings";
    }

    /**
     * Reloading on every resume shows values that changed elsewhere while the screen was paused.
     * On first display, loadSettings therefore runs twice: once from onCreateView and once here.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        loadSettings();
    }

    /**
     * Re-reading the preferences on every resume replaces all spinner adapters and checkbox
     * states. setChecked fires SettingsCheckListener, so each stored value is written straight
     * back unchanged. That rewrite is harmless for the plain flags. For a media-type box whose
     * stored value is false, it also removes that category's downloaded collection again.
     */
    private void loadSettings()
    {
        // Without an attached activity there is no context for the preferences, so nothing is
        // loaded and the widgets keep their current state.
        if (getActivity() != null)
        {
            // This is the same private file the spinner listeners and SettingsCheckListener write
            // to.
            SharedPreferences prefs = getActivity().getSharedPreferences("MyMoviesPrefs", Context.MODE_PRIVATE);

            // When a key is absent, every media type defaults to excluded except theatrical, which
            // defaults to included. SettingsCheckListener reads the theatrical key with the same
            // true default.
            boolean includeDVD = prefs.getBoolean("IncludeDVDInCollection", false);
            boolean includePS3 = prefs.getBoolean("IncludePS3InCollection", false);
            boolean includePS4 = prefs.getBoolean("IncludePS4InCollection", false);
            boolean includePS5 = prefs.getBoolean("IncludePS5InCollection", false);
            boolean includePsVita = prefs.getBoolean("IncludePSVitaInCollection", false);
            boolean includeXbox360 = prefs.getBoolean("IncludeXbox360InCollection", false);
            boolean includeXboxOne = prefs.getBoolean("IncludeXboxOneInCollection", false);
            boolean includeXboxSx = prefs.getBoolean("IncludeXboxSXInCollection", false);
            boolean includeWii = prefs.getBoolean("IncludeWiiInCollection", false);
            boolean includeWiiU = prefs.getBoolean("IncludeWiiUInCollection", false);
            boolean includeNintendoDs = prefs.getBoolean("IncludeNintendoDSInCollection", false);
            boolean includeNintendo3Ds = prefs.getBoolean("IncludeNintendo3DSInCollection", false);
            boolean includeNintendoSwitch = prefs.getBoolean("IncludeNintendoSwitchInCollection", false);
            boolean includeNintendoSwitch2 = prefs.getBoolean("IncludeNintendoSwitch2InCollection", false);
            boolean includePCGames = prefs.getBoolean("IncludePCGamesInCollection", false);
            boolean includeSteam = prefs.getBoolean("IncludeSteamInCollection", false);
            boolean includeTheatrical = prefs.getBoolean("IncludeTheatricalMoviesInCollection", true);
            boolean includeUV = prefs.getBoolean("IncludeUVInCollection", false);
            boolean includeAIV = prefs.getBoolean("IncludeAIVInCollection", false);
            boolean includeITunes = prefs.getBoolean("IncludeITunesInCollection", false);
            boolean includeMA = prefs.getBoolean("IncludeMAInCollection", false);
            boolean includeComics = prefs.getBoolean("IncludeComicsInCollection", false);
            dvdCheckBox.setChecked(includeDVD);
            ps3CheckBox.setChecked(includePS3);
            ps4CheckBox.setChecked(includePS4);
            ps5CheckBox.setChecked(includePS5);
            psVitaCheckBox.setChecked(includePsVita);
            xbox360CheckBox.setChecked(includeXbox360);
            xboxOneCheckBox.setChecked(includeXboxOne);
            xboxSxCheckBox.setChecked(includeXboxSx);
            wiiCheckBox.setChecked(includeWii);
            wiiUCheckBox.setChecked(includeWiiU);
            dsCheckBox.setChecked(includeNintendoDs);
            threeDsCheckBox.setChecked(includeNintendo3Ds);
            switchCheckBox.setChecked(includeNintendoSwitch);
            switch2CheckBox.setChecked(includeNintendoSwitch2);
            pcCheckBox.setChecked(includePCGames);
            steamCheckBox.setChecked(includeSteam);
            theatricalCheckBox.setChecked(includeTheatrical);
            uvCheckBox.setChecked(includeUV);
            aivCheckBox.setChecked(includeAIV);
            itunesCheckBox.setChecked(includeITunes);
            maCheckBox.setChecked(includeMA);
            comicsCheckBox.setChecked(includeComics);

            // Defaults for absent keys: the new flag is shown, the current date/time is used when
            // adding, watched defaults to off, and notifications play a sound.
            boolean showNewFlag = prefs.getBoolean("ShowNewFlagInListView", true);
            showNewFlagCheckBox.setChecked(showNewFlag);

            boolean useCurrentDateTime = prefs.getBoolean("UseCurrentDateTimeWhenAdding", true);
            useCurrentDateTimeCheckBox.setChecked(useCurrentDateTime);

            boolean defaultWatched = prefs.getBoolean("DefaultWatchedValueWhenAdding", false);
            defaultWatchedCheckBox.setChecked(defaultWatched);

            boolean notificationsSound = prefs.getBoolean("NotificationsPlaySound", true);
            notificationsSoundCheckBox.setChecked(notificationsSound);

            // set up cover image visibility spinner

            ArrayList<FilterOption> coverDisplayOptions = new ArrayList<FilterOption>();
            coverDisplayOptions.add(new FilterOption(-1, "Off"));
            coverDisplayOptions.add(new FilterOption(0, "Small"));
            coverDisplayOptions.add(new FilterOption(1, "Medium"));
            ArrayAdapter<FilterOption> coverDisplayAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, coverDisplayOptions);
            coverDisplayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            coverImageSpinner.setAdapter(coverDisplayAdapter);
            // An absent key defaults to 1, so the lookup below stops at index 2 and Medium is
            // selected.
            int showCoverImagesMethod = prefs.getInt("ShowCoverImagesMethod", 1);
            // -1 marks "no match". If the stored value is not among the options, for example 5,
            // setSelection is skipped and the spinner keeps the new adapter's starting position.
            int coverDisplayFilterIndex = -1;
            for (int i = 0; i < coverDisplayOptions.size(); i++) {
                if (coverDisplayOptions.get(i).getValue() == showCoverImagesMethod) {
                    coverDisplayFilterIndex = i;
                    break;
                }
            }
            if (coverDisplayFilterIndex >= 0)
                coverImageSpinner.setSelection(coverDisplayFilterIndex);

            // collection update interval spinner

            ArrayList<FilterOption> collectionUpdateOptions = new ArrayList<FilterOption>();
            // Values are days, so 7 stands for one week. The gaps between values are why the
            // lookup searches by value instead of using the value as an index.
            collectionUpdateOptions.add(new FilterOption(0, "Never"));
            collectionUpdateOptions.add(new FilterOption(1, "1 day"));
            collectionUpdateOptions.add(new FilterOption(2, "2 days"));
            collectionUpdateOptions.add(new FilterOption(3, "3 days"));
            collectionUpdateOptions.add(new FilterOption(7, "1 week"));
            ArrayAdapter<FilterOption> collectionUpdateAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, collectionUpdateOptions);
            collectionUpdateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            updateIntervalSpinner.setAdapter(collectionUpdateAdapter);
            // An absent key gives 0, so Never at index 0 is selected. A stored 7 would stop the
            // loop at i = 4 and select "1 week".
            int collectionUpdateInterval = prefs.getInt("CollectionUpdateInterval", 0);
            int updateIntervalIndex = -1;
            for (int i = 0; i < collectionUpdateOptions.size(); i++) {
                if (collectionUpdateOptions.get(i).getValue() == collectionUpdateInterval) {
                    updateIntervalIndex = i;
                    break;
                }
            }
            if (updateIntervalIndex >= 0)
                updateIntervalSpinner.setSelection(updateIntervalIndex);

            // update cache size text

            cacheSizeText.setText("?");
            cacheManager.computeSize();
            int count = itemCache.getCacheCount();
            // Formats the row count in parentheses, so 12 rows show as "(12)".
            itemCountText.setText(String.format("(%d)", count));

            // set up collection view style spinner

            ArrayList<FilterOption> collectionViewStyleOptions = new ArrayList<FilterOption>();
            // Two styles, 0 for List and 1 for Grid, matching the values the view style spinner
            // listener stores.
            collectionViewStyleOptions.add(new FilterOption(0, "List"));
            collectionViewStyleOptions.add(new FilterOption(1, "Grid"));
            ArrayAdapter<FilterOption> collectionViewStyleAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, collectionViewStyleOptions);
            collectionViewStyleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            collectionViewStyleSpinner.setAdapter(collectionViewStyleAdapter);
            // An absent key gives 0, so List is selected.
            int defaultViewStyle = prefs.getInt("DefaultCollectionViewStyle", 0);
            int collectionViewStyleIndex = -1;
            for (int i = 0; i < collectionViewStyleOptions.size(); i++) {
                if (collectionViewStyleOptions.get(i).getValue() == defaultViewStyle) {
                    collectionViewStyleIndex = i;
                    break;
                }
            }
            if (collectionViewStyleIndex >= 0)
                collectionViewStyleSpinner.setSelection(collectionViewStyleIndex);

            // set up sort order spinner

            ArrayList<FilterOption> sortOrderOptions = new ArrayList<FilterOption>();
            // Here each value equals its position, but the lookup still goes by value, so
            // inserting or reordering options keeps stored choices pointing at the right entry.
            sortOrderOptions.add(new FilterOption(0, "Alphabetically"));
            sortOrderOptions.add(new FilterOption(1, "Recently added/watched"));
            sortOrderOptions.add(new FilterOption(2, "Comment"));
            sortOrderOptions.add(new FilterOption(3, "Production year"));
            sortOrderOptions.add(new FilterOption(4, "Recently released"));
            sortOrderOptions.add(new FilterOption(5, "Community rating"));
            sortOrderOptions.add(new FilterOption(6, "User rating"));
            ArrayAdapter<FilterOption> sortOrderAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, sortOrderOptions);
            sortOrderAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            sortOrderSpinner.setAdapter(sortOrderAdapter);
            // An absent key gives 1, so "Recently added/watched" at index 1 is selected.
            int defaultSortOrder = prefs.getInt("DefaultCollectionSortOrder", 1);
            int sortOrderIndex = -1;
            for (int i = 0; i < sortOrderOptions.size(); i++) {
                if (sortOrderOptions.get(i).getValue() == defaultSortOrder) {
                    sortOrderIndex = i;
                    break;
                }
            }
            if (sortOrderIndex >= 0)
                sortOrderSpinner.setSelection(sortOrderIndex);

            // set up start view spinner

            ArrayList<FilterOption> startViewOptions = new ArrayList<FilterOption>();
            // Start view options, with values equal to positions 0 to 4.
            startViewOptions.add(new FilterOption(0, "Collection"));
            startViewOptions.add(new FilterOption(1, "Deals"));
            startViewOptions.add(new FilterOption(2, "News"));
            startViewOptions.add(new FilterOption(3, "Release calendar"));
            startViewOptions.add(new FilterOption(4, "Search"));
            ArrayAdapter<FilterOption> startViewAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, startViewOptions);
            startViewAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            startViewSpinner.setAdapter(startViewAdapter);
            // An absent key gives 0, so Collection is selected.
            int appStartView = prefs.getInt("AppStartView", 0);
            int startViewIndex = -1;
            for (int i = 0; i < startViewOptions.size(); i++) {
                if (startViewOptions.get(i).getValue() == appStartView) {
                    startViewIndex = i;
                    break;
                }
            }
            if (startViewIndex >= 0)
                startViewSpinner.setSelection(startViewIndex);
        }
    }

    /**
     * Shared by every checkbox. It compares the firing button by reference against each field in
     * turn, stores the new state under that box's key and, for an unchecked media type, removes
     * that category's collection. A button that matches no branch reaches apply with no pending
     * changes.
     */
    private class SettingsCheckListener implements CheckBox.OnCheckedChangeListener
    {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

            // A change reported after the activity is gone is not saved, and no collection is
            // removed.
            if (getActivity() == null)
                return;

            // The same preferences file as loadSettings and the spinner listeners, so keys written
            // here are exactly the ones loadSettings reads back.
            SharedPreferences prefs = getActivity().getSharedPreferences("MyMoviesPrefs", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();

            // Unchecking a media type also removes the downloaded collection of its category id, so
            // the collection never keeps a type the user has excluded. Checking a box only saves the
            // preference; the next update downloads the category again. Each id is specific to its
            // box, so the box-to-id pairs must not be swapped.
            if (dvdCheckBox == compoundButton)
            {
                boolean includeDVDInCollection = prefs.getBoolean("IncludeDVDInCollection", false);
                // The put is only staged until editor.apply at the end. removeCollection therefore
                // runs while the stored preference still holds the old value, and anything it
                // reads from these preferences sees that old value.
                editor.putBoolean("IncludeDVDInCollection", b);
                // Removal happens only when the box becomes unchecked; checking it does nothing
                // beyond storing true.
                if (!b)
                    SettingsFragment.this.getCatalog().getAccount().getCollectionManager().removeCollection(21);
            }
            else if (ps3CheckBox == compoundButton)
            {
                boolean includePS3InCollection = prefs.getBoolean("IncludePS3InCollection", false);
                editor.putBoolean("IncludePS3InCollection", b);
                if (!b)
                    SettingsFragment.this.getCatalog().getAccount().getCollectionManager().removeCollection(16);
            }
            else if (ps4CheckBox == compoundButton)
            {
                boolean includePS4InCollection = prefs.getBoolean("IncludePS4InCollection", false);
                editor.putBoolean("IncludePS4InCollection", b);
                if (!b)
                    SettingsFragment.this.getCatalog().getAccount().getCollectionManager().removeCollection(29);
            }
            else if (ps5CheckBox == compoundButton)
            {
                boolean includePS5InCollection = prefs.getBoolean("IncludePS5InCollection", false);
                editor.putBoolean("IncludePS5InCollection", b);
                if (!b)
                    SettingsFragment.this.getCatalog().getAccount().getCollectionManager().removeCollection(47);
            }
            else if (psVitaCheckBox == compoundButton)
            {
                boolean includePsVitaInCollection = prefs.getBoolean("IncludePSVitaInCollection", false);
                editor.putBoolean("IncludePSVitaInCollection", b);
                if (!b)
                    SettingsFragment.this.getCatalog().getAccount().getCollectionManager().removeCollection(32);
            }
            else if (xbox360CheckBox == compoundButton)
            {
                boolean includeXbox360InCollection = prefs.getBoolean("IncludeXbox360InCollection", false);
                editor.putBoolean("IncludeXbox360InCollection", b);
                if (!b)
                    SettingsFragment.this.getCatalog().getAccount().getCollectionManager().removeCollection(23);
            }
            else if (xboxOneCheckBox == compoundButton)
            {
                boolean includeXboxOneInCollection = prefs.getBoolean("IncludeXboxOneInCollection", false);
                editor.putBoolean("IncludeXboxOneInCollection", b);
                if (!b)
                    SettingsFragment.this.getCatalog().getAccount().getCollectionManager().removeCollection(30);
            }
            else if (xboxSxCheckBox == compoundButton)
            {
                boolean includeXboxSxInCollection = prefs.getBoolean("IncludeXboxSXInCollection", false);
                editor.putBoolean("IncludeXboxSXInCollection", b);
                if (!b)
                    SettingsFragment.this.getCatalog().getAccount().getCollectionManager().removeCollection(48);
            }
            else if (wiiCheckBox == compoundButton)
            {
                boolean includeWiiInCollection = prefs.getBoolean("IncludeWiiInCollection", false);
                editor.putBoolean("IncludeWiiInCollection", b);
                if (!b)
                    SettingsFragment.this.getCatalog().getAccount().getCollectionManager().removeCollection(26);
            }
            else if (wiiUCheckBox == compoundButton)
            {
                boolean includeWiiUInCollection = prefs.getBoolean("IncludeWiiUInCollection", false);
                editor.putBoolean("IncludeWiiUInCollection", b);
                if (!b)
                    SettingsFragment.this.getCatalog().getAccount().getCollectionManager().removeCollection(27);
            }
            else if (dsCheckBox == compoundButton)
            {
                boolean includeNds = prefs.getBoolean("IncludeNintendoDSInCollection", false);
                editor.putBoolean("IncludeNintendoDSInCollection", b);
                if (!b)
                    SettingsFragment.this.getCatalog().getAccount().getCollectionManager().removeCollection(33);
            }
            else if (threeDsCheckBox == compoundButton)
            {
                boolean include3ds = prefs.getBoolean("IncludeNintendo3DSInCollection", false);
                editor.putBoolean("IncludeNintendo3DSInCollection", b);
                if (!b)
                    SettingsFragment.this.getCatalog().getAccount().getCollectionManager().removeCollection(34);
            }
            else if (switchCheckBox == compoundButton)
            {
                boolean includeSwitch = prefs.getBoolean("IncludeNintendoSwitchInCollection", false);
                editor.putBoolean("IncludeNintendoSwitchInCollection", b);
                if (!b)
                    SettingsFragment.this.getCatalog().getAccount().getCollectionManager().removeCollection(36);
            }
            else if (switch2CheckBox == compoundButton)
            {
                boolean includeSwitch2 = prefs.getBoolean("IncludeNintendoSwitch2InCollection", false);
                editor.putBoolean("IncludeNintendoSwitch2InCollection", b);
                if (!b)
                    SettingsFragment.this.getCatalog().getAccount().getCollectionManager().removeCollection(49);
            }
            else if (pcCheckBox == compoundButton)
            {
                boolean includePcGames = prefs.getBoolean("IncludePCGamesInCollection", false);
                editor.putBoolean("IncludePCGamesInCollection", b);
                if (!b)
                    SettingsFragment.this.getCatalog().getAccount().getCollectionManager().removeCollection(35);
            }
            else if (steamCheckBox == compoundButton)
            {
                boolean includeSteamInCollection = prefs.getBoolean("IncludeSteamInCollection", false);
                editor.putBoolean("IncludeSteamInCollection", b);
                if (!b)
                    SettingsFragment.this.getCatalog().getAccount().getCollectionManager().removeCollection(44);
            }
            else if (theatricalCheckBox == compoundButton)
            {
                // Read with a true default here, the same default loadSettings uses for this key.
                boolean includeTheatricalMoviesInCollection = prefs.getBoolean("IncludeTheatricalMoviesInCollection", true);
                editor.putBoolean("IncludeTheatricalMoviesInCollection", b);
                // The theatrical box removes its own category like the other media boxes, even
                // though this is the one media type included by default.
                if (!b)
                    SettingsFragment.this.getCatalog().getAccount().getCollectionManager().removeCollection(20);
            }
            else if (uvCheckBox == compoundButton)
            {
                boolean includeUVInCollection = prefs.getBoolean("IncludeUVInCollection", false);
                editor.putBoolean("IncludeUVInCollection", b);
                if (!b)
                    SettingsFragment.this.getCatalog().getAccount().getCollectionManager().removeCollection(24);
            }
            else if (aivCheckBox == compoundButton)
            {
                boolean includeAIVInCollection = prefs.getBoolean("IncludeAIVInCollection", false);
                editor.putBoolean("IncludeAIVInCollection", b);
                if (!b)
                    SettingsFragment.this.getCatalog().getAccount().getCollectionManager().removeCollection(28);
            }
            else if (itunesCheckBox == compoundButton)
            {
                boolean includeITunesInCollection = prefs.getBoolean("IncludeITunesInCollection", false);
                editor.putBoolean("IncludeITunesInCollection", b);
                if (!b)
                    SettingsFragment.this.getCatalog().getAccount().getCollectionManager().removeCollection(31);
            }
            else if (maCheckBox == compoundButton)
            {
                boolean includeMAInCollection = prefs.getBoolean("IncludeMAInCollection", false);
                editor.putBoolean("IncludeMAInCollection", b);
                if (!b)
                    SettingsFragment.this.getCatalog().getAccount().getCollectionManager().removeCollection(41);
            }
            else if (comicsCheckBox == compoundButton)
            {
                boolean includeComicsInCollection = prefs.getBoolean("IncludeComicsInCollection", false);
                editor.putBoolean("IncludeComicsInCollection", b);
                if (!b)
                    SettingsFragment.this.getCatalog().getAccount().getCollectionManager().removeCollection(39);
            }
            else if (defaultWatchedCheckBox == compoundButton)
            {
                // The four flag branches only store the boolean, under the same keys loadSettings
                // reads, with no collection side effect.
                editor.putBoolean("DefaultWatchedValueWhenAdding", b);
            }
            else if (useCurrentDateTimeCheckBox == compoundButton)
            {
                editor.putBoolean("UseCurrentDateTimeWhenAdding", b);
            }
            else if (showNewFlagCheckBox == compoundButton)
            {
                editor.putBoolean("ShowNewFlagInListView", b);
            }
            else if (notificationsSoundCheckBox == compoundButton)
            {
                editor.putBoolean("NotificationsPlaySound", b);
            }

            // One apply per change, writing the single key staged above. Because it runs after any
            // removeCollection call, the preference change is written last.
            editor.apply();
        }
    }
}
