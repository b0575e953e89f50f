/*
 * Shows one month of releases for a chosen format, country and collectables-only filter, fetched
 * by a ReleaseLoader and shown as date sections in a MovieListAdapter. onCreateView restores the
 * filters, wires the list and month buttons, and starts the first load; the month buttons, the
 * option menu and the two selection dialogs change categoryId, countryCode, collectablesOnly or
 * calendar and call loadReleases. The loader field doubles as the busy flag: while it is non-null,
 * new loads, filter changes and month moves are ignored, and each completion, error or pause path
 * detaches its listener and clears it. onReleasesLoaded groups the results by day and builds the
 * adapter, and onPrepareOptionsMenu mirrors the current filters into the menu after each
 * supportInvalidateOptionsMenu call.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.MenuItemCompat;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReleaseCalendarFragment extends BaseFragment implements ReleaseLoader.ReleaseLoaderListener {
   public ListView listView;
   /**
    * First visible row, saved in onPause and restored in onResume; reset to 0 whenever a filter
    * changes.
    */
   public int scrollPosition;
   /**
    * Non-null only while a request is in flight; isLoading reads this field.
    */
   public ReleaseLoader loader;
   public ArrayList formats;
   public ArrayList countries;
   public Button nextButton;
   public TextView monthLabel;
   public Button prevButton;
   public Calendar calendar;
   /**
    * Format id used for the request; 7 is the Blu-ray entry in buildFormatList and the fallback
    * wherever an id is missing or invalid.
    */
   public int categoryId;
   public String countryCode;
   /**
    * While true, the month buttons do nothing; it stays set from construction until onCreateView
    * has finished wiring the views.
    */
   public boolean suppressReload;
   public MovieListAdapter adapter;
   public boolean collectablesOnly;

   public ReleaseCalendarFragment() {
      this.categoryId = 7;
      this.suppressReload = true;
      this.collectablesOnly = false;
   }

   private boolean isLoading() {
      return this.loader != null;
   }

   private void onReleaseItemClick(AdapterView parent, View view, int position, long id) {
      // Only rows whose JSON has a positive gpid open a product, so the "No releases today"
      // placeholder (which has no gpid, so optInt returns 0) does nothing.
      Object item = parent.getItemAtPosition(position);
      if (item instanceof JSONObject) {
         int productId = ((JSONObject) item).optInt("gpid", 0);
         if (productId > 0) {
            this.showProduct(productId);
            return;
         }
      }

   }

   private void onPreviousMonth(View view) {
      if (!this.suppressReload && !this.isLoading()) {
         // Cloning replaces the field with a new object rather than changing the instance earlier
         // passed to a loader through setMonth.
         Calendar previousMonth = (Calendar)this.calendar.clone();
         // Going back from January rolls to December of the year before.
         previousMonth.add(Calendar.MONTH, -1);
         this.calendar = previousMonth;
         this.setMonthTitle(previousMonth.getTime());
         this.loadReleases();
      }
   }

   private void onNextMonth(View view) {
      if (!this.suppressReload && !this.isLoading()) {
         Calendar nextMonth = (Calendar)this.calendar.clone();
         nextMonth.add(Calendar.MONTH, 1);
         this.calendar = nextMonth;
         this.setMonthTitle(nextMonth.getTime());
         this.loadReleases();
      }
   }

   private void showCurrentMonth() {
      // Raises suppressReload around the title update; onCreateView still clears the flag itself
      // afterwards.
      this.suppressReload = true;
      this.setMonthTitle(this.calendar.getTime());
      this.suppressReload = false;
   }

   public final void showFormatDialog() {
      if (this.getActivity() != null) {
         // formats is normally built in onCreateView, but is rebuilt here if it is missing.
         if (this.formats == null) {
            this.buildFormatList();
         }

         ItemListAdapter dialogAdapter = new ItemListAdapter(this.getActivity(), this.formats);
         // Rows show the option text and icon, and the subtitle is blanked so a reused row keeps
         // no stale text.
         dialogAdapter.setViewBinder((holder, item) -> {
            FilterOption menuItem = (FilterOption) item;
            TextView titleView = holder.primaryText;
            if (titleView != null) {
               titleView.setText(menuItem.getText());
            }
            TextView subtitleView = holder.secondaryText;
            if (subtitleView != null) {
               subtitleView.setText("");
            }
            ImageView iconView = holder.image;
            if (iconView != null) {
               iconView.setImageResource(menuItem.getIconRes());
            }
         });
         ItemListAdapter.ItemRowLayout itemProvider = new ItemListAdapter.ItemRowLayout(LayoutIds.sort_dialog_item, ViewIds.sort_item_title, 0, ViewIds.sort_item_icon);
         dialogAdapter.setViewConfig(itemProvider);
         android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this.getActivity());
         // The tapped position indexes this.formats, the same list the adapter was built from.
         builder.setAdapter(dialogAdapter, (dialogInterface, which) -> this.onFormatSelected(dialogInterface, which));
         android.app.AlertDialog dialog = builder.create();
         dialog.show();
         // Finds the row whose id equals categoryId to highlight it; if no row matches,
         // selectedIndex becomes -1 and nothing is selected.
         int selectedIndex = 0;

         // Preselect the currently chosen format
         while(true) {
            if (selectedIndex >= this.formats.size()) {
               selectedIndex = -1;
               break;
            }

            if (((FilterOption)this.formats.get(selectedIndex)).getId() == this.categoryId) {
               break;
            }

            ++selectedIndex;
         }

         if (selectedIndex >= 0 && dialog.getListView() != null) {
            dialog.getListView().setSelection(selectedIndex);
         }

      }
   }

   public final void showCountryDialog() {
      if (this.getActivity() != null) {
         // Rebuilt on every opening, so the dialog and onCountrySelected index the same fresh
         // list.
         this.countries = new ArrayList();
         Iterator iterator = CountryList.getAll().iterator();

         while(iterator.hasNext()) {
            CountryList.Country country = (CountryList.Country)iterator.next();
            // The catch-all "ALL" entry is left out, compared case-insensitively, so only single
            // countries can be chosen.
            if (!country.getCode().equalsIgnoreCase("ALL")) {
               this.countries.add(new FilterOption(country.getValue(), country.getName(), country.getCode(), country.getIconResource()));
            }
         }

         ItemListAdapter dialogAdapter = new ItemListAdapter(this.getActivity(), this.countries);
         dialogAdapter.setViewBinder((holder, item) -> {
            FilterOption menuItem = (FilterOption) item;
            TextView titleView = holder.primaryText;
            if (titleView != null) {
               titleView.setText(menuItem.getText());
            }
            TextView subtitleView = holder.secondaryText;
            if (subtitleView != null) {
               subtitleView.setText("");
            }
            ImageView iconView = holder.image;
            if (iconView != null) {
               iconView.setImageResource(menuItem.getIconRes());
            }
         });
         ItemListAdapter.ItemRowLayout itemProvider = new ItemListAdapter.ItemRowLayout(LayoutIds.sort_dialog_item, ViewIds.sort_item_title, 0, ViewIds.sort_item_icon);
         dialogAdapter.setViewConfig(itemProvider);
         android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this.getActivity());
         builder.setAdapter(dialogAdapter, (dialogInterface, which) -> this.onCountrySelected(dialogInterface, which));
         android.app.AlertDialog dialog = builder.create();
         dialog.show();
         int selectedIndex = 0;

         // Preselect the currently chosen country
         while(true) {
            if (selectedIndex >= this.countries.size()) {
               selectedIndex = -1;
               break;
            }

            // Matched case-insensitively against the stored code; a null countryCode matches no
            // row, leaving nothing selected.
            if (((FilterOption)this.countries.get(selectedIndex)).getKey().equalsIgnoreCase(this.countryCode)) {
               break;
            }

            ++selectedIndex;
         }

         if (selectedIndex >= 0 && dialog.getListView() != null) {
            dialog.getListView().setSelection(selectedIndex);
         }

      }
   }

   public final void setMonthTitle(Date date) {
      // Formats with Locale.US, so the label always shows the English month name followed by the
      // four-digit year, whatever the device locale.
      String title = (new SimpleDateFormat("MMMM yyyy", Locale.US)).format(date);
      this.monthLabel.setText(title);
   }

   @Override
   public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
      inflater.inflate(MenuIds.release_calendar_menu, menu);
      super.onCreateOptionsMenu(menu, inflater);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(LayoutIds.fragment_release_calendar, container, false);
      this.setHasOptionsMenu(true);
      this.suppressReload = true;
      this.scrollPosition = 0;
      // The country persists across sessions through SharedPreferences, written back on every
      // loadReleases, and defaults to "US".
      this.countryCode = this.getActivity().getSharedPreferences("MyMoviesPrefs", Context.MODE_PRIVATE).getString("ReleaseCalendarCountryCode", "US");
      this.categoryId = 7;
      this.collectablesOnly = false;
      BaseBundle arguments = this.getArguments();
      // Fragment arguments take precedence; the saved instance state is read only when there are
      // none, and either way a missing value falls back to 7 and false.
      if (arguments != null) {
         this.categoryId = arguments.getInt("categoryId", 7);
         this.collectablesOnly = arguments.getBoolean("includeCollectablesOnly", false);
      } else {
         this.categoryId = savedInstanceState != null ? savedInstanceState.getInt("categoryId", 7) : 7;
         this.collectablesOnly = savedInstanceState != null && savedInstanceState.getBoolean("includeCollectablesOnly", false);
      }

      // Built after collectablesOnly is known, because that flag decides which formats are
      // offered.
      this.buildFormatList();
      this.calendar = Calendar.getInstance();
      this.listView = (ListView) view.findViewById(ViewIds.release_calendar_list);
      this.listView.setOnItemClickListener((parent, itemView, position, id) -> this.onReleaseItemClick(parent, itemView, position, id));
      this.monthLabel = (TextView) view.findViewById(ViewIds.release_calendar_month);
      this.prevButton = (Button) view.findViewById(ViewIds.release_calendar_previous);
      this.prevButton.setOnClickListener(clicked -> this.onPreviousMonth(clicked));
      this.nextButton = (Button) view.findViewById(ViewIds.release_calendar_next);
      this.nextButton.setOnClickListener(clicked -> this.onNextMonth(clicked));
      this.registerForContextMenu(this.listView);
      this.showCurrentMonth();
      // Cleared only after the title is shown and the buttons are wired, so the first load below
      // is the only one triggered during setup.
      this.suppressReload = false;
      this.loadReleases();
      return view;
   }

   @Override
   public void onDestroyView() {
      // Frees the adapter's images and detaches it from the list before the view goes away.
      MovieListAdapter currentAdapter = this.adapter;
      if (currentAdapter != null) {
         currentAdapter.releaseImages();
         this.adapter.setListView(null);
         this.adapter = null;
      }

      super.onDestroyView();
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      int itemId = item.getItemId();
      if (itemId == ViewIds.menu_release_country) {
         this.showCountryDialog();
         return true;
      } else if (itemId == ViewIds.menu_release_format) {
         this.showFormatDialog();
         return true;
      } else if (itemId == ViewIds.menu_release_collectables) {
         // A tap during a load is ignored, but the item is still reported as handled.
         if (item.isCheckable() && !this.isLoading()) {
            boolean checked;
            if (!item.isChecked()) {
               checked = true;
            } else {
               checked = false;
            }

            this.collectablesOnly = checked;
            item.setChecked(checked);
            this.buildFormatList();
            // Only Blu-ray and DVD remain available for collectables
            if (this.collectablesOnly) {
               // Switching to collectables while a digital format is chosen falls back to Blu-ray;
               // for example categoryId 24 becomes 7, while 21 is kept.
               itemId = this.categoryId;
               if (itemId != 7 && itemId != 21) {
                  this.categoryId = 7;
               }
            }

            // Invalidating the menu runs onPrepareOptionsMenu again, which updates the check mark
            // and the format title.
            if (this.getActivity() != null) {
               this.getActivity().supportInvalidateOptionsMenu();
            }

            this.scrollPosition = 0;
            this.loadReleases();
         }

         return true;
      } else {
         return super.onOptionsItemSelected(item);
      }
   }

   @Override
   public void onPause() {
      // Saves the scroll position before the list view can be torn down.
      this.scrollPosition = this.listView.getFirstVisiblePosition();
      ReleaseLoader currentLoader = this.loader;
      if (currentLoader != null) {
         // The listener is detached before cancelling so no callback reaches the paused fragment,
         // and the field is cleared so the next loadReleases is not blocked.
         currentLoader.setListener((ReleaseLoader.ReleaseLoaderListener)null);
         this.loader.cancel();
         this.loader = null;
      }

      super.onPause();
   }

   @Override
   public void onPrepareOptionsMenu(Menu menu) {
      super.onPrepareOptionsMenu(menu);
      MenuItem secondaryItem = menu.findItem(ViewIds.menu_secondary_action);
      if (secondaryItem != null) {
         MenuItemCompat.setShowAsAction(secondaryItem, 0);
      }

      MenuItem countryItem = menu.findItem(ViewIds.menu_release_country);
      if (countryItem != null) {
         String code = this.countryCode;
         if (code != null && !code.isEmpty() && this.getActivity() != null) {
            code = this.countryCode.toLowerCase(Locale.US);
            // Looks up a drawable named "flag_" plus the lowercase code, so a code "DE" needs a
            // drawable named flag_de.
            int flagId = this.getActivity().getResources().getIdentifier("flag_" + code, "drawable", "com.cyridor.android.mymovies");
            if (flagId > 0) {
               countryItem.setIcon(flagId);
            } else {
               // An unknown code shows the default flag and falls back to "US", which the next
               // loadReleases sends and saves.
               countryItem.setIcon(DrawableIds.flag_default);
               this.countryCode = "US";
            }
         }
      }

      MenuItem formatItem = menu.findItem(ViewIds.menu_release_format);
      if (formatItem != null && this.categoryId > 0 && this.getActivity() != null) {
         int index = 0;

         while(true) {
            // Requires formats to be built already, which onCreateView does; if no entry matches
            // categoryId, it resets to 7 and the title is left unchanged.
            if (index >= this.formats.size()) {
               this.categoryId = 7;
               break;
            }

            if (((FilterOption)this.formats.get(index)).getId() == this.categoryId) {
               formatItem.setTitle("Format: " + ((FilterOption)this.formats.get(index)).getText());
               break;
            }

            ++index;
         }
      }

      MenuItem collectablesItem = menu.findItem(ViewIds.menu_release_collectables);
      if (collectablesItem != null) {
         collectablesItem.setChecked(this.collectablesOnly);
      }

   }

   @Override
   public void onResume() {
      super.onResume();
      this.listView.setSelectionFromTop(this.scrollPosition, 0);
      ListView list = this.listView;
      if (list != null && list.getCount() == 0) {
         this.loadReleases();
      }

   }

   @Override
   public void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      // countryCode is not saved here because it is kept in SharedPreferences instead.
      outState.putInt("categoryId", this.categoryId);
      outState.putBoolean("includeCollectablesOnly", this.collectablesOnly);
   }

   @Override
   public void onLoadError(ReleaseLoader releaseLoader, ErrorInfo error) {
      this.currentHost().hideProgress();
      this.currentHost().showAlert("Release calendar error", error.getMessage());
      // Clearing the loader lets the user retry by changing month or filter.
      ReleaseLoader currentLoader = this.loader;
      if (currentLoader != null) {
         currentLoader.setListener((ReleaseLoader.ReleaseLoaderListener)null);
         this.loader = null;
      }

   }

   @Override
   public String getTitle() {
      return "Release calendar";
   }

   @Override
   public void onReleasesLoaded(ReleaseLoader releaseLoader) {
      this.currentHost().hideProgress();
      // today is local midnight: clear() zeroes every field, so only era, year, month and day are
      // set, and it compares equal to the day keys built below.
      Calendar now = Calendar.getInstance();
      Calendar workCalendar = Calendar.getInstance();
      workCalendar.clear();
      workCalendar.set(Calendar.ERA, now.get(Calendar.ERA));
      workCalendar.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
      Date today = workCalendar.getTime();
      boolean isCurrentMonth;
      // The loader's month is 1-based while Calendar.MONTH is 0-based, so loader month 3 matches
      // Calendar.MONTH 2.
      if (now.get(Calendar.YEAR) == releaseLoader.getYear() && now.get(Calendar.MONTH) == releaseLoader.getMonth() - 1) {
         isCurrentMonth = true;
      } else {
         isCurrentMonth = false;
      }

      List dates = new Vector();
      JSONArray releases = releaseLoader.getReleases();
      HashMap releasesByDate = new HashMap();
      TimeZone utc = TimeZone.getTimeZone("UTC");

      // Group the releases by their (UTC) release day
      for(int index = 0; index < releases.length(); ++index) {
         JSONObject release = releases.optJSONObject(index);
         if (release != null) {
            // The timestamp is in seconds; it is widened to long before the multiply by 1000,
            // which would overflow an int.
            long timestamp = (long)release.optInt("releasetimestamp");
            workCalendar = Calendar.getInstance(utc);
            workCalendar.setTimeInMillis(timestamp * 1000L);
            int era = workCalendar.get(Calendar.ERA);
            int year = workCalendar.get(Calendar.YEAR);
            int month = workCalendar.get(Calendar.MONTH);
            int day = workCalendar.get(Calendar.DAY_OF_MONTH);
            Calendar dayCalendar = Calendar.getInstance();
            dayCalendar.clear();
            dayCalendar.set(Calendar.ERA, era);
            // The UTC day is rebuilt as local midnight, so releases at different times on the same
            // UTC day share one key and can match today.
            dayCalendar.set(year, month, day);
            Date releaseDay = dayCalendar.getTime();
            // dates records each day once, on its first release; later releases of that day join
            // its list.
            List dayReleases = (List)releasesByDate.get(releaseDay);
            if (dayReleases != null) {
               dayReleases.add(release);
            } else {
               dates.add(releaseDay);
               dayReleases = new Vector();
               dayReleases.add(release);
               releasesByDate.put(releaseDay, dayReleases);
            }
         }
      }

      // In the current month, a day with no releases gets one placeholder row so there is still a
      // row to scroll to.
      if (isCurrentMonth && (List)releasesByDate.get(today) == null) {
         JSONObject placeholder = new JSONObject();

         // If put fails, nothing is added and today simply has no section.
         try {
            placeholder.put("title", "No releases today");
            dates.add(today);
            List placeholderList = new Vector();
            placeholderList.add(placeholder);
            releasesByDate.put(today, placeholderList);
         } catch (JSONException ignored) {
            ;
         }
      }

      // The dates are sorted into chronological order, since HashMap keeps none and the loader's
      // order is not relied on.
      Collections.sort(dates);
      List sections = new Vector();
      int todayPosition = -1;
      int position = 0;

      // Each section takes one row for its header plus one per release
      for(Iterator dateIterator = dates.iterator(); dateIterator.hasNext(); ++position) {
         Date date = (Date)dateIterator.next();
         if (isCurrentMonth && date.equals(today)) {
            todayPosition = position;
         }

         List dayReleases = (List)releasesByDate.get(date);
         sections.add(new MovieListAdapter.DateSection(date, dayReleases));
         if (dayReleases != null) {
            // Each section takes one header row plus one row per release; for two days with 2 and
            // 3 releases the headers sit at positions 0 and 3.
            position += dayReleases.size();
         }
      }

      // The old adapter's images are released before it is replaced.
      MovieListAdapter oldAdapter = this.adapter;
      if (oldAdapter != null) {
         oldAdapter.releaseImages();
         this.adapter.setListView(null);
         this.adapter = null;
      }

      if (this.getActivity() != null) {
         this.adapter = new MovieListAdapter(this.getActivity(), sections);
         this.adapter.setListView(this.listView);
         this.listView.setAdapter(this.adapter);
         // Scrolls so today's header is at the top, but only when the list is showing the current
         // month.
         if (isCurrentMonth && todayPosition >= 0) {
            this.listView.setSelectionFromTop(todayPosition, 0);
         }
      }

      // Clearing the loader marks the load as finished and allows the next one.
      ReleaseLoader currentLoader = this.loader;
      if (currentLoader != null) {
         currentLoader.setListener((ReleaseLoader.ReleaseLoaderListener)null);
         this.loader = null;
      }

   }

   public final void buildFormatList() {
      // A new list on every call; the first two ids are the only ones kept in collectables mode,
      // and the same six ids are checked in loadReleases.
      this.formats = new ArrayList();
      this.formats.add(new FilterOption(7, "Blu-ray"));
      this.formats.add(new FilterOption(21, "DVD"));
      if (!this.collectablesOnly) {
         this.formats.add(new FilterOption(24, "Digital"));
         this.formats.add(new FilterOption(31, "iTunes"));
         this.formats.add(new FilterOption(41, "Movies Anywhere"));
         this.formats.add(new FilterOption(28, "Prime Video"));
      }

   }

   public final void loadReleases() {
      // Only one load runs at a time; a call while loading does nothing.
      if (!this.isLoading()) {
         this.listView.setAdapter(null);
         this.sendToHost("", "Loading...");
         Object obj;
         // Stores the country on each load, so the most recently requested country is remembered.
         if (this.getActivity() != null) {
            obj = this.getActivity().getSharedPreferences("MyMoviesPrefs", Context.MODE_PRIVATE).edit();
            ((SharedPreferences.Editor)obj).putString("ReleaseCalendarCountryCode", this.countryCode);
            ((SharedPreferences.Editor)obj).apply();
         }

         // Reads the cover-image setting, defaulting to 1, and hands it to the loader.
         int coverImagesMethod = this.getCatalog().getPreferences().getInt("ShowCoverImagesMethod", 1);
         obj = (ReleaseLoader)(new ReleaseLoader());
         this.loader = (ReleaseLoader)obj;
         ((ReleaseLoader)obj).setSession(this.getCatalog().getSession());
         // Any id outside the six offered formats falls back to Blu-ray, 7.
         if (this.categoryId != 7 && this.categoryId != 21 && this.categoryId != 24 && this.categoryId != 31 && this.categoryId != 41 && this.categoryId != 28) {
            this.categoryId = 7;
         }

         this.loader.setCategoryId(this.categoryId);
         this.loader.setCountryCode(this.countryCode);
         this.loader.setMonth(this.calendar);
         this.loader.setCollectablesOnly(this.collectablesOnly);
         this.loader.setCoverImagesMethod(coverImagesMethod);
         // The listener is attached before start(), so the result or error reaches this fragment.
         this.loader.setListener((ReleaseLoader.ReleaseLoaderListener)this);
         this.loader.start();
      }

   }

   public final void onFormatSelected(DialogInterface dialog, int which) {
      if (!this.isLoading()) {
         // which indexes this.formats; a tap during a load is ignored.
         this.categoryId = ((FilterOption)this.formats.get(which)).getId();
         if (this.getActivity() != null) {
            this.getActivity().supportInvalidateOptionsMenu();
         }

         this.scrollPosition = 0;
         this.loadReleases();
      }

   }

   public final void onCountrySelected(DialogInterface dialog, int which) {
      if (!this.isLoading()) {
         // which indexes the list built by the latest showCountryDialog call.
         this.countryCode = ((FilterOption)this.countries.get(which)).getKey();
         if (this.getActivity() != null) {
            this.getActivity().supportInvalidateOptionsMenu();
         }

         this.scrollPosition = 0;
         this.loadReleases();
      }

   }
}
