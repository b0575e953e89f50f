/*
 * Shows the entries of one EnumFilter as a list, where each row has a name, movie counts, a
 * country flag and a pie slice sized against the overall movie total. The filter and total come
 * from the fragment arguments, or from saved state when there are none. A sort-by-count menu
 * toggle reorders a copy of the entries. Tapping a row records it with the click time and opens a
 * CollectionFragment. On resume or a back-stack change, consumePendingSelection updates that row's
 * count if its collection changed after the click; then the list is rebuilt and the saved scroll
 * position restored.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.cyridor.android.mymovies.MyMoviesActivity;
import com.gu.toolargetool.TooLargeTool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class FilterListFragment extends BaseFragment {
	
	public String title;
	public EnumFilter filter;
	public ListView listView;
	public ItemSummary totalCount;
	public int scrollPosition;
	public boolean sortByCount;

	public SingleFilter selectedItem;
	public Date lastClickTime;

	/**
	 * Static accessor that the anonymous adapter listener uses to read this fragment's totalCount.
	 */
	public static ItemSummary totalCountOf(FilterListFragment fragment) {
		return fragment.totalCount;
	}

	/**
	 * Uses the same "enumfilter" and "totalcount" keys that onSaveInstanceState writes, so
	 * onCreateView can read either source with one set of keys.
	 */
	public static FilterListFragment newInstance(EnumFilter enumFilter, ItemSummary totalCount) {
		FilterListFragment frag = new FilterListFragment();
		
		Bundle args = new Bundle();
		args.putSerializable("enumfilter", enumFilter);
		args.putSerializable("totalcount", totalCount);
		
		frag.setArguments(args);
		
		return frag;
	}

    @Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		
		inflater.inflate(MenuIds.filter_list, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(LayoutIds.fragment_filter_list, container, false);

		// Without this call, onCreateOptionsMenu and onPrepareOptionsMenu are not invoked for this
		// fragment.
		setHasOptionsMenu(true);
		
		TooLargeTool.startLogging(((MyMoviesActivity)currentHost()).getApplication());
		
		this.title = "Filter";
		this.scrollPosition = 0;

		// Arguments take priority; saved state is consulted for the filter and total only when no
		// arguments were set.
		Bundle arguments = getArguments();
		if (arguments != null) {
			this.filter = (EnumFilter) arguments.getSerializable("enumfilter");
			this.totalCount = (ItemSummary) arguments.getSerializable("totalcount");
		} else {
			this.filter = (savedInstanceState == null) ? null : (EnumFilter) savedInstanceState.getSerializable("enumfilter");
			this.totalCount = (savedInstanceState == null) ? null : (ItemSummary) savedInstanceState.getSerializable("totalcount");
		}
		// The sort flag is read only from saved state and defaults to false, so a freshly created
		// fragment shows the filter's own order.
		this.sortByCount = savedInstanceState != null && savedInstanceState.getBoolean("sortbycount", false);
		
		listView = (ListView)view.findViewById(ViewIds.filter_list);
		listView.setOnItemClickListener((parent, v, position, id) -> {			
			onItemClicked(parent, v, position, id);
		});

		// Refresh the list
		refreshList();

		return view;
	}
	
	private void refreshList() {
		// Does nothing while detached or without a filter, leaving any previous adapter in place.
		if (getContext() != null && filter != null) {
			this.title = filter.getName();
			currentHost().setTitle(title);
			
			List<SingleFilter> items = filter.getFilters();
			// Sorting a new ArrayList copy leaves the list returned by the filter in its original
			// order.
			if (sortByCount) {
				items = new ArrayList<SingleFilter>(items);
				Collections.sort(items, SingleFilter.BY_COUNT);
			}
			
			SectionedAdapter adapter = new SectionedAdapter(getContext(), items);
			CountryList.init();
			adapter.setListener(new SectionedAdapter.OnBindItemListener() {
				@Override
				public void bindItem(SectionedAdapter.ItemHolder viewHolder, Object item) {
					bindItem(viewHolder, (SingleFilter) item);
				}

				// The Object overload above casts and forwards here.
				public void bindItem(SectionedAdapter.ItemHolder viewHolder, SingleFilter item) {
					if (viewHolder.title != null)
						viewHolder.title.setText(item.getFilter().getName());
					
					if (viewHolder.subtitle != null) {
						int filteredCount = item.getSummary().getMovieCount();
						int totalFilteredCount = item.getSummary().getTotalCount();
						
						// When the filtered count differs from the total, both numbers are shown;
						// otherwise only one is.
						if (filteredCount != totalFilteredCount)
							viewHolder.subtitle.setText(String.format("", +filteredCount, totalFilteredCount));
						else
							viewHolder.subtitle.setText(String.format("", +filteredCount));
					}
					
					if (viewHolder.icon != null) {
						String countryCode = item.getFilter().getCountry();
						if (countryCode != null) {
							CountryList.Country country = CountryList.find(countryCode);
							viewHolder.icon.setVisibility(View.VISIBLE);
							viewHolder.icon.setImageResource(country.getIconResource());
						} else { 
							// A zero-width layout collapses the hidden icon, so the row takes no
							// horizontal space for it.
							RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(0, RelativeLayout.LayoutParams.WRAP_CONTENT);
							viewHolder.icon.setLayoutParams(param);
							viewHolder.icon.setVisibility(View.INVISIBLE);
						}
					}
					
					if (totalCountOf(FilterListFragment.this) != null) {
						viewHolder.pie.setVisibility(View.VISIBLE);
						viewHolder.pie.setStartAngleInDegrees(-90);
						
						// The slice is the item's share of all movies in degrees: for example, 25
						// of 100 gives 25 / 100 * 360 = 90. A total of zero skips the division and
						// draws an empty slice.
						if (totalCountOf(FilterListFragment.this).getMovieCount() > 0) {
							int status = item.getSummary().getMovieCount();
							float angle = (float)status / (float)totalCountOf(FilterListFragment.this).getMovieCount() * 360;
							viewHolder.pie.setSweepAngleInDegrees(angle);
						} else {
							viewHolder.pie.setSweepAngleInDegrees(0);
						}
						
					} else {
						viewHolder.pie.setVisibility(View.INVISIBLE);
					}
				}
			});
			
			listView.setAdapter(adapter);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		int id = item.getItemId();

		// Handle item selection
		if (id == ViewIds.sort_by_count) {
			// The new state is the inverse of the current check mark, so each selection toggles
			// sorting and rebuilds the list at once.
			if (item.isCheckable()) {
				sortByCount = !item.isChecked();
				item.setChecked(sortByCount);
				refreshList();
			}
			return true;
		}
	    return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);

		// Keeps the menu check mark in step with sortByCount, including after the fragment is
		// recreated.
		MenuItem itemSortByCount = menu.findItem(ViewIds.sort_by_count);
		if (itemSortByCount != null)
			itemSortByCount.setChecked(sortByCount);
	}
	
	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// Check for selected item
		consumePendingSelection();

		// Reload content, the collection might have changed
		refreshList();
		
		// Restore the scroll position
        listView.setSelectionFromTop(scrollPosition, 0);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		outState.putSerializable("enumfilter", filter);
		outState.putSerializable("totalcount", totalCount);
		outState.putBoolean("sortbycount", sortByCount);
	}


@Override
public void onBackStackChanged() {
	super.onBackStackChanged();
	
	// Check for selected item
	consumePendingSelection();
	
	// Reload content, the collection might have changed
	refreshList();
	
	// Restore the scroll position
    listView.setSelectionFromTop(scrollPosition, 0);
}
	
	@Override
	public void onPause() {
		// Saved before pausing so onResume can scroll the list back to the same row.
		scrollPosition = listView.getFirstVisiblePosition();
		super.onPause();
	}
	
	public final void onItemClicked(AdapterView adapter, View v, int position, long id) {
		Object selected = adapter.getItemAtPosition(position);
		if (selected instanceof SingleFilter) {
			// Records the scroll position before navigating away to the collection.
			this.scrollPosition = listView.getFirstVisiblePosition();

			final SingleFilter selectedFilter = (SingleFilter)selected;
			this.selectedItem = selectedFilter;
			// The click time is later compared with the collection's modified date in
			// consumePendingSelection.
			this.lastClickTime = new Date();
			
			showFragment(CollectionFragment.newInstance(selectedFilter.getFilter()));
		}
	}
	
	/**
	 * Returns true only when the selected collection was modified after the click. In that case it
	 * updates the row's count once and clears the pending selection. Otherwise the selection is
	 * kept and checked again on the next resume.
	 */
	public final boolean consumePendingSelection() {
		SingleFilter lastSelectedFilter = this.selectedItem;
		if (lastSelectedFilter != null && this.lastClickTime != null) {
			int collectionId = lastSelectedFilter.getFilter().getCategoryId();
			Date updateTime = getCatalog().getAccount().getCollectionManager().getModifiedDate(collectionId);
			if (updateTime.after(this.lastClickTime)) {
				lastSelectedFilter.updateCount(getCatalog().getAccount().getCollectionManager());

				this.selectedItem = null;
				this.lastClickTime = null;
				
				return true;
			}
		}
		return false;
	}
}
