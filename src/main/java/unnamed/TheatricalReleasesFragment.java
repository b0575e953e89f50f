/*
 * Shows one month of theatrical releases for a chosen country, in a list grouped by release day.
 * onCreateView reads the saved country, takes the current month, wires the list and buttons, and
 * calls loadReleases. That method starts a ReleaseLoader, whose callbacks onReleasesLoaded or
 * onLoadError hand the results back. The loader field acts as a busy flag: while it is non-null,
 * month changes, country changes and further loads are ignored. Every completion path and onPause
 * clear it. Scroll position is saved in onPause and restored in onResume.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.MenuItemCompat;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

public class TheatricalReleasesFragment extends BaseFragment implements ReleaseLoader.ReleaseLoaderListener
{
    public ListView listView;
    public TextView monthLabel;
    public Button previousButton;
    public Button nextButton;
    public MovieListAdapter adapter;
    public ReleaseLoader loader;
    public String countryCode;
    /**
     * On month navigation this Calendar is replaced with a shifted clone rather than changed in
     * place.
     */
    public java.util.Calendar currentMonth;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater)
    {
        menuInflater.inflate(MenuIds.theatrical_releases, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    /**
     * While true, the previous and next handlers ignore clicks. It is raised around label updates
     * during setup.
     */
    public boolean suppressMonthChange = true;
    /**
     * The first visible row, saved in onPause and restored in onResume. It resets to 0 on view
     * creation and on country change.
     */
    public int scrollPosition;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState)
    {
        View view = layoutInflater.inflate(LayoutIds.theatrical_releases, viewGroup, false);
        setHasOptionsMenu(true);

        suppressMonthChange = true;
        scrollPosition = 0;

        SharedPreferences prefs = getActivity().getSharedPreferences("MyMoviesPrefs", Context.MODE_PRIVATE);
        // The saved country from the last load, falling back to "US" on first use.
        countryCode = prefs.getString("TheatricalReleasesCountryCode", "US");
        currentMonth = java.util.Calendar.getInstance();

        listView = (ListView) view.findViewById(ViewIds.theatrical_releases_list);
        listView.setOnItemClickListener((parent, v, position, id) -> onReleaseClicked(parent, v, position, id));

        monthLabel = (TextView) view.findViewById(ViewIds.theatrical_releases_month);

        previousButton = (Button) view.findViewById(ViewIds.theatrical_releases_previous);
        previousButton.setOnClickListener(btn -> onPreviousMonth(btn));

        nextButton = (Button) view.findViewById(ViewIds.theatrical_releases_next);
        nextButton.setOnClickListener(btn -> onNextMonth(btn));

        registerForContextMenu(listView);
        // The label is set before the first load so it already shows the month being fetched.
        showCurrentMonth();
        suppressMonthChange = false;
        loadReleases();

        return view;
    }

    @Override
    public void onDestroyView()
    {
        // Frees the adapter's images and detaches it from the list before the view goes, so it
        // keeps no hold on the destroyed ListView.
        if (adapter != null)
        {
            adapter.releaseImages();
            adapter.setListView(null);
            adapter = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onPause()
    {
        scrollPosition = listView.getFirstVisiblePosition();

        if (loader != null)
        {
            // The listener is detached before cancelling, so a late result cannot call back into a
            // paused fragment. Nulling the loader ends the busy state, so onResume can start a new
            // load.
            loader.setListener((ReleaseLoader.ReleaseLoaderListener) null);
            loader.cancel();
            loader = null;
        }
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The list has no rows after a load cancelled by onPause, because loadReleases clears the
        // adapter first. In that case the load is restarted.
        listView.setSelectionFromTop(scrollPosition, 0);

        if (listView != null && listView.getCount() == 0) {
            loadReleases();
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu)
    {
        super.onPrepareOptionsMenu(menu);
        MenuItem settingsItem = menu.findItem(ViewIds.settings);
        if (settingsItem != null) {
            // Zero is the never-show-as-action flag, so settings stays in the overflow menu.
            MenuItemCompat.setShowAsAction(settingsItem, 0);
        }

        MenuItem countryItem = menu.findItem(ViewIds.theatrical_releases_country);
        if (countryItem != null && countryCode != null && !countryCode.isEmpty() && getActivity() != null)
        {
            // Builds the drawable name from the code, so "DE" looks up "flag_de". getIdentifier
            // returns 0 when there is no match; the code then shows the default flag and sets
            // countryCode to "US".
            String flagName = "flag_" + countryCode.toLowerCase();
            int resId = getActivity().getResources().getIdentifier(flagName, "drawable", "com.cyridor.android.mymovies");
            if (resId > 0) {
                countryItem.setIcon(resId);
            }
            else
            {
                countryItem.setIcon(DrawableIds.flag_default);
                countryCode = "US";
            }
        }
    }

    @Override
    public String getTitle()
    {
        return "Theatrical releases";
    }

    @Override
    public void onLoadError(ReleaseLoader loader, ErrorInfo errorInfo)
    {
        // Clears the loader so the user can retry. The list stays empty because loadReleases
        // already removed the adapter.
        currentHost().hideProgress();
        currentHost().showAlert("Theatrical releases error", errorInfo.getMessage());

        if (this.loader != null)
        {
            this.loader.setListener((ReleaseLoader.ReleaseLoaderListener) null);
            this.loader = null;
        }
    }

    private boolean hasLoader()
    {
        return loader != null;
    }

    public final void loadReleases()
    {
        if (hasLoader())
        {
            // Already loading
            return;
        }

        // Removing the adapter hides the previous month's rows. getCount stays at 0 until results
        // arrive, which onResume relies on.
        listView.setAdapter(null);
        sendToHost("", "Loading...");

        if (getActivity() != null)
        {
            // The country is saved before each load, so the next onCreateView opens on the last
            // country requested.
            SharedPreferences.Editor editor = getActivity().getSharedPreferences("MyMoviesPrefs", Context.MODE_PRIVATE).edit();
            editor.putString("TheatricalReleasesCountryCode", countryCode);
            editor.apply();
        }

        int imageMethod = getCatalog().getPreferences().getInt("ShowCoverImagesMethod", 1);
        loader = new ReleaseLoader();
        loader.setSession(getCatalog().getSession());
        // Theatrical releases are the release calendar of the theatrical movies category (20).
        loader.setCategoryId(20);
        loader.setCountryCode(countryCode);
        loader.setMonth(currentMonth);
        loader.setCoverImagesMethod(imageMethod);
        // The listener is set before start so that both completion callbacks reach this fragment.
        loader.setListener(this);
        loader.start();
    }

    private void showCurrentMonth()
    {
        suppressMonthChange = true;
        updateMonthLabel(currentMonth.getTime());
        suppressMonthChange = false;
    }

    public final void onCountrySelected(DialogInterface dialogInterface, int which)
    {
        // The which index refers to the countries list built by showCountryDialog, whose order
        // matches the dialog rows. The choice is dropped while a load is running.
        // invalidateOptionsMenu makes onPrepareOptionsMenu redraw the flag.
        if (!hasLoader())
        {
            countryCode = ((FilterOption) countries.get(which)).getKey();
            if (getActivity() != null)
            {
                getActivity().invalidateOptionsMenu();
            }
            scrollPosition = 0;
            loadReleases();
        }
    }

    /**
     * Rebuilt each time the dialog opens. It excludes the "ALL" entry, so positions match the
     * dialog rows.
     */
    public ArrayList countries;
    private void showCountryDialog()
    {
        if (getActivity() == null)
        {
            return;
        }

        countries = new ArrayList();

        int selected = -1;
        for (CountryList.Country country : CountryList.getAll())
        {
            // The pseudo-country "ALL" is left out of the choices, matched without regard to case.
            if (country.getCode().equalsIgnoreCase("ALL"))
            {
                continue;
            }

            countries.add(new FilterOption(country.getValue(), country.getName(), country.getCode(), country.getIconResource()));
        }

        ItemListAdapter countryAdapter = new ItemListAdapter(getActivity(), countries);
        ItemListAdapter.ItemBinder binder = (holder, item) ->
        {
            FilterOption option = (FilterOption) item;
            if (holder.primaryText != null)
            {
                holder.primaryText.setText(option.getText());
            }
            if (holder.secondaryText != null)
            {
                holder.secondaryText.setText("");
            }
            if (holder.image != null)
            {
                holder.image.setImageResource(option.getIconRes());
            }
        };
        countryAdapter.setViewBinder(binder);
        countryAdapter.setViewConfig(new ItemListAdapter.ItemRowLayout(LayoutIds.country_row, ViewIds.country_row_name, 0, ViewIds.country_row_flag));

        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setAdapter(countryAdapter, (dialogInterface, which) -> onCountrySelected(dialogInterface, which));
        AlertDialog alert = dialog.create();
        alert.show();

        // After the dialog is shown, the row of the current country is preselected. If no row
        // matches, selected stays -1 and nothing is selected.
        for (int i = 0; i < countries.size(); i++)
        {
            if (((FilterOption) countries.get(i)).getKey().equalsIgnoreCase(countryCode))
            {
                selected = i;
                break;
            }
        }

        if (selected >= 0 && alert.getListView() != null)
        {
            ListView list = alert.getListView();
            list.setSelection(selected);
        }
    }

    private void updateMonthLabel(java.util.Date date)
    {
        // Full US-English month name followed by a four-digit year, formatted in UTC.
        SimpleDateFormat formatter = new SimpleDateFormat("MMMM yyyy", java.util.Locale.US);
        formatter.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        String text = formatter.format(date);
        monthLabel.setText(text);
    }

    private void onReleaseClicked(AdapterView parent, View view, int position, long id)
    {
        Object object = parent.getItemAtPosition(position);
        if (object instanceof JSONObject)
        {
            // optInt falls back to 0, so rows without a positive gpid do nothing when tapped. That
            // includes the placeholder row for today.
            int gpid = ((JSONObject) object).optInt("gpid", 0);
            if (gpid > 0)
            {
                showProduct(gpid);
            }
        }
    }

    private void onPreviousMonth(View view)
    {
        if (!suppressMonthChange && !hasLoader())
        {
            // Cloning before add leaves the earlier Calendar object untouched. add rolls the year,
            // so January minus one month becomes December of the previous year.
            java.util.Calendar target = (java.util.Calendar) currentMonth.clone();
            target.add(java.util.Calendar.MONTH, -1);
            currentMonth = target;
            updateMonthLabel(target.getTime());
            loadReleases();
        }
    }

    private void onNextMonth(View view)
    {
        if (!suppressMonthChange && !hasLoader())
        {
            java.util.Calendar target = (java.util.Calendar) currentMonth.clone();
            // December plus one month becomes January of the next year, because Calendar.add
            // carries the overflow into the year.
            target.add(java.util.Calendar.MONTH, 1);
            currentMonth = target;
            updateMonthLabel(target.getTime());
            loadReleases();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem)
    {
        if (menuItem.getItemId() == ViewIds.theatrical_releases_country)
        {
            showCountryDialog();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onReleasesLoaded(ReleaseLoader loader)
    {
        currentHost().hideProgress();

        java.util.Calendar calendar = java.util.Calendar.getInstance();
        java.util.Calendar today = java.util.Calendar.getInstance();
        // clear zeroes every field first, so today is local midnight. It then equals the grouping
        // keys built the same way below.
        today.clear();
        today.set(java.util.Calendar.ERA, calendar.get(java.util.Calendar.ERA));
        today.set(
                calendar.get(java.util.Calendar.YEAR),
                calendar.get(java.util.Calendar.MONTH),
                calendar.get(java.util.Calendar.DAY_OF_MONTH));
        java.util.Date todayDate = today.getTime();

        // The test treats the loader's month as 1-based against the 0-based Calendar.MONTH, so
        // loader month 3 matches Calendar.MONTH 2.
        boolean isCurrentMonth = (calendar.get(java.util.Calendar.YEAR) == loader.getYear()
                && calendar.get(java.util.Calendar.MONTH) == loader.getMonth() - 1);
        // Holds each distinct release day once, in first-seen order, until it is sorted.
        java.util.List<java.util.Date> dates = new java.util.Vector<>();

        org.json.JSONArray releases = loader.getReleases();
        java.util.HashMap<java.util.Date, java.util.List> grouped = new java.util.HashMap<>();
        java.util.List releaseList = null;
        java.util.TimeZone utc = java.util.TimeZone.getTimeZone("UTC");

        // Group the releases by their UTC release day
        for (int i = 0; i < releases.length(); i++)
        {
            JSONObject release = releases.optJSONObject(i);
            if (release != null)
            {
                // The timestamp is in seconds, hence the multiply by 1000. A missing value reads
                // as 0, the epoch.
                long timestamp = release.optInt("releasetimestamp");
                java.util.Calendar day = java.util.Calendar.getInstance(utc);
                day.setTimeInMillis(timestamp * 1000L);
                int year = day.get(java.util.Calendar.YEAR);
                int era = day.get(java.util.Calendar.ERA);
                int month = day.get(java.util.Calendar.MONTH);
                int dayOfMonth = day.get(java.util.Calendar.DAY_OF_MONTH);
                // The year, month and day taken in UTC are rebuilt as a local-midnight key. So
                // 86400 seconds and 100000 seconds, both on the second UTC day after the epoch,
                // share one key.
                java.util.Calendar key = java.util.Calendar.getInstance();
                key.clear();
                key.set(java.util.Calendar.ERA, era);
                key.set(year, month, dayOfMonth);
                java.util.Date date = key.getTime();

                // The first release of a day creates its list and records the date. Later releases
                // of that day are appended.
                releaseList = grouped.get(date);
                if (releaseList != null)
                {
                    releaseList.add(release);
                }
                else
                {
                    dates.add(date);
                    releaseList = new java.util.Vector();
                    releaseList.add(release);
                    grouped.put(date, releaseList);
                }
            }
        }

        // When the current month is shown and today has no releases, a title-only placeholder
        // gives today its own section. If put throws, nothing is added.
        if (isCurrentMonth && grouped.get(todayDate) == null)
        {
            JSONObject placeholder = new JSONObject();
            try
            {
                placeholder.put("title", "No theatrical releases today");
                dates.add(todayDate);
                releaseList = new java.util.Vector();
                releaseList.add(placeholder);
                grouped.put(todayDate, releaseList);
            }
            catch (JSONException e)
            {
            }
        }

        // Sorts the sections into ascending date order before the positions are counted.
        Collections.sort(dates);

        java.util.List sections = new java.util.Vector();
        int index = 0;
        int todayIndex = -1;
        // Each section counts as one header row plus one row per release, so todayIndex lands on
        // today's header. With earlier sections of 2 and 3 releases, today's header is at 3+4=7.
        for (java.util.Date date : dates)
        {
            if (isCurrentMonth && date.equals(todayDate))
            {
                todayIndex = index;
            }

            releaseList = grouped.get(date);
            sections.add(new MovieListAdapter.DateSection(date, releaseList));
            if (releaseList != null)
            {
                index += releaseList.size();
            }
            index++;
        }

        if (adapter != null)
        {
            // The old adapter's images are freed and it is detached before a new one replaces it.
            adapter.releaseImages();
            adapter.setListView(null);
            adapter = null;
        }

        // No adapter is built if the fragment is no longer attached to an activity.
        if (getActivity() != null)
        {
            adapter = new MovieListAdapter(getActivity(), sections);
            adapter.setListView(listView);
            listView.setAdapter(adapter);
            if (isCurrentMonth && todayIndex >= 0)
            {
                listView.setSelectionFromTop(todayIndex, 0);
            }
        }

        if (this.loader != null)
        {
            // Clearing the loader ends the busy state, so navigation and country changes work
            // again.
            this.loader.setListener((ReleaseLoader.ReleaseLoaderListener) null);
            this.loader = null;
        }
    }
}
