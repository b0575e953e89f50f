/*
 * Searches the local collection database and shows the matches in a list, for one filter (a
 * MovieInfo) or for all catalogs when the filter is null. The filter and sort order come from the
 * arguments, or from saved state when there are no arguments. onCreateView wires the spinner,
 * button, text field and list, then populateCategories builds the search options and restores the
 * saved option and phrase; setting that phrase fires the text watcher, which runs runSearch.
 * runSearch replaces the single open result cursor and picks a list adapter by the filter's
 * category type. Context menu actions and the edit screen's result go to getCatalog(), while
 * onChanged applies edits and removals to the local repository and repopulates.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.cyridor.android.mymovies.CollectableItemEditActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CollectionSearchFragment extends BaseFragment {
	
	public Spinner categorySpinner;
	public Button searchButton;
	public EditText searchField;
	public ListView resultsList;
	/**
	 * Id of the chosen spinner option (0 to 7), not the field code sent to searchItems; runSearch
	 * maps one to the other.
	 */
	public int searchCategory;
	/**
	 * Phrase as typed; runSearch trims it in place before querying.
	 */
	public String search;
	/**
	 * Owned by this fragment: closed before each new search and in onDestroyView, so at most one
	 * result cursor is open.
	 */
	public Cursor resultCursor;
	public CollectionDbAdapter repository;
	/**
	 * Null means a catalog-wide search: no context menu, and only the Title and Comment options
	 * are offered.
	 */
	public MovieInfo filter;
	public SortOrder sortOrder;
	/**
	 * First visible row, saved in onPause and restored in onResume.
	 */
	public int listScrollPosition;
	/**
	 * Null until the first back-stack change, so the first onBackStackChanged always repopulates.
	 */
	public Date lastRefreshTime = null;

	/**
	 * Use this factory method to create a new instance of
	 * this fragment using the provided parameters.
	 *
	 * @param filter The filter to search in.
	 * @param sortOrder The sort order of the results.
	 * @return A new instance of fragment CollectionSearchFragment.
	 */
	public static CollectionSearchFragment newInstance(MovieInfo filter, SortOrder sortOrder) {
		CollectionSearchFragment fragment = new CollectionSearchFragment();
		Bundle args = new Bundle();
		// The sort order is stored only with a non-null filter, so a null filter yields an empty
		// bundle.
		if (filter != null) {
			args.putSerializable("filter", filter);
			args.putSerializable("sortOrder", sortOrder);
		}
		fragment.setArguments(args);
		return fragment;
	}

	public CollectionSearchFragment() {
		// Required empty public constructor
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("filter", filter);
		outState.putSerializable("sortOrder", sortOrder);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(LayoutIds.collection_search, container, false);

		// Reset on every view creation, so only a pause and resume on the same view keeps the
		// earlier scroll row.
		listScrollPosition = 0;
		
		// Initialize the repository
		repository = getCatalog().getCollectionDb();
		
		// Read the passed in argument (filter)
		Bundle args = getArguments();
		// Arguments win over saved state; saved state is read only when the fragment has no
		// arguments at all. An arguments bundle without the key leaves the field as it was.
		if (args != null) {
			if (args.containsKey("filter"))
				filter = (MovieInfo)args.getSerializable("filter");
		} else {
			filter = savedInstanceState == null ? null : (MovieInfo)savedInstanceState.getSerializable("filter");
		}
		
		// Default sort order
		SortOrder defaultOrder = sortOrderFor(filter);
		if (args != null) {
			if (args.containsKey("sortOrder"))
				sortOrder = (SortOrder)args.getSerializable("sortOrder");
		} else {
			sortOrder = savedInstanceState != null ? (SortOrder)savedInstanceState.getSerializable("sortOrder") : defaultOrder;
		}
		
		// Set up the category drop down list
		categorySpinner = (Spinner) view.findViewById(ViewIds.search_category);
		categorySpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
				// The option's id is stored rather than its position, because the option list
				// changes with the filter's category.
				FilterOption f = (FilterOption)parent.getItemAtPosition(pos);
				searchCategory = f.getId();
				// Save the current selection
				if (getActivity() != null) {
					// Same preferences file and key that populateCategories reads back as the
					// initial selection.
					SharedPreferences settings = getActivity().getSharedPreferences("MyMoviesPrefs", Context.MODE_PRIVATE);
					Editor editor = settings.edit();
					editor.putInt("CollectionSearchCategory", searchCategory);
					editor.apply();
				}
				// Refresh the results
				runSearch();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
			
		});
		
		// Set up the search button
		searchButton = (Button) view.findViewById(ViewIds.search_button);
		searchButton.setOnClickListener(v -> onSearchClicked(v));
		
		// Initialize the list of search results
		resultsList = (ListView) view.findViewById(ViewIds.search_results);
		// Registration depends on the filter's category; onCreateContextMenu checks the same
		// condition again before adding items.
		if (filter != null && filter.getCategory() != null)
			registerForContextMenu(resultsList);
		resultsList.setOnItemClickListener((parent, v, position, id) -> onResultItemClicked(parent, v, position, id));
		
		// Get handle to the search text field
		searchField = (EditText) view.findViewById(ViewIds.search_text);
		searchField.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
					// Runs on every keystroke, and also when populateCategories calls setText, so
					// restoring the phrase re-runs the search.
					saveSearchPhrase(s.toString());
					runSearch();
			}
		});
		
		// Add handler for search action
		searchField.setImeOptions(EditorInfo.IME_ACTION_DONE);
		searchField.setOnEditorActionListener((v, actionId, event) -> onSearchAction(v, actionId, event));
		
		// Populate the list of categories filter
		populateCategories();

		return view;
	}
	
	@Override
	public void onDestroyView () {
		// The list adapter reads from this cursor, so it is closed and dropped together with the
		// view.
		if (resultCursor != null) {
			if (!resultCursor.isClosed())
				resultCursor.close();
			resultCursor = null;
		}
		super.onDestroyView();
	}
	
	@Override
	public void onPause() {
		// Save the list scrolling position
		listScrollPosition = resultsList.getFirstVisiblePosition();
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Refresh the list of categories
		populateCategories();
		// Restore the list scrolling position
		resultsList.setSelectionFromTop(listScrollPosition, 0);
	}
	
	/**
	 * Removals and edits are only forwarded to the host here. The local data is updated in
	 * onChanged.
	 */
	@Override
	public void onEvent(DataEvent e) {
		if (e instanceof ItemRemovedEvent) {
			// Both event kinds forward only their message, with an empty first argument; the local
			// rows change in onChanged.
			sendToHost("", e.getMessage());
		} else if (e instanceof ItemEditedEvent) {
			sendToHost("", e.getMessage());
		}
	}

	@Override
	public void onChanged(DataEvent e) {
		super.onChanged(e);
		if (e instanceof ItemRemovedEvent) {
			// Removal path: delete the product's row from the repository, then rebuild the
			// options, which re-runs the search through setText.
			ItemData item = ((ItemRemovedEvent)e).getItem();
			int productId = item.getProductId();
			int categoryId = item.getCategoryId();
			// Touch the collection to trigger collection refresh
			getCatalog().getAccount().getCollectionManager().setModifiedDate(new Date(), categoryId);
			// Remove the product from the local collection
			repository.deleteItem(productId, categoryId);
			// Refresh the list of categories
			populateCategories();
		} else if (e instanceof ItemEditedEvent) {
			EditedItemData item = ((ItemEditedEvent)e).getItem();
			int productId = item.getProductId();
			int categoryId = item.getCategoryId();
			int ctid = item.getTypeId();
			long dateAdded = item.getDateAdded();
			boolean watched = item.getWatched();
			long dateWatched = item.getDateWatched();
			String comment = item.getDescription();
			int price = item.getPrice();
			String priceComment = item.getPriceComment();
			boolean exclude = item.getExclude();
			// The boxed fields may be null and are passed to updateItem unchanged.
			Boolean seenInTheater = item.getSeenInTheater();
			Long rewatched = item.getDateRewatched();
			Integer retailerId = item.getRetailerId();
			Integer watchedCount = item.getWatchedCount();
			// Touch the collection to trigger collection refresh
			getCatalog().getAccount().getCollectionManager().setModifiedDate(new Date(), categoryId);
			// We have a product - update the local collection
			Cursor c = repository.queryItem(productId, categoryId);
			if (c != null) {
				if (c.moveToFirst()) {
					repository.updateItem(
							productId,
							categoryId,
							ctid,
							watched,
							dateWatched,
							dateAdded,
							comment,
							price,
							priceComment,
							exclude,
							seenInTheater,
							retailerId,
							rewatched,
							watchedCount
							);
				}
				if (!c.isClosed())
					c.close();
			}
			// Refresh the list of categories
			populateCategories();
		}
	}
	
	/**
	 * Returns true for the search or done action, or for an Enter key-down; an Enter key-up is
	 * left unhandled. The phrase is read from searchField, not from the TextView argument.
	 */
	public final boolean onSearchAction(TextView textView, int actionId, KeyEvent keyEvent) {
	    boolean handled = false;
	    if (
	    	(actionId == EditorInfo.IME_ACTION_SEARCH)
		    || (actionId == EditorInfo.IME_ACTION_DONE)
		    || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN)
	    	) {
	        // Saves the phrase first, because runSearch reads the search field, not the text box.
	        saveSearchPhrase(searchField.getText().toString());
	    	// Close the keyboard
			currentHost().hideKeyboard();
	        // Trigger the search
	        runSearch();
	    	// Mark event as handled
	        handled = true;
	    }
	    return handled;
	}
	
	private void onSearchClicked(View button) {
		// Close the keyboard
		currentHost().hideKeyboard();
		// Trigger the search
		runSearch();
	}
	
	/**
	 * Rebuilds the result list from the current phrase, option and filter.
	 */
	public final void runSearch() {
		// The category is read before the old cursor is closed because it selects the adapter type
		// below.
		Category c = null;
		if (filter != null)
			c = filter.getCategory();
		// Closing first keeps at most one cursor open, including on the early return below.
		if (resultCursor != null) {
			if (!resultCursor.isClosed())
				resultCursor.close();
			resultCursor = null;
		}
		// A null or blank phrase clears the list and leaves resultCursor null; for example "  "
		// trims to "" and returns here.
		if (search == null || search.trim().equalsIgnoreCase("")) {
			resultsList.setAdapter(null);
			return;
		} else {
			search = search.trim();
		}
		// Maps option id to searchItems field code. Ids 0 and 6 are swapped: option 0 ("Title")
		// sends 6 and option 6 ("Title only") sends 0. Ids 1, 2, 3, 4, 5 and 7 pass through, and
		// any other id falls back to 0.
		switch (searchCategory) {
			case 0:
				// Title search
				resultCursor = repository.searchItems(filter, 6, search, sortOrder);
				break;
			case 1:
				// Studio search
				resultCursor = repository.searchItems(filter, 1, search, sortOrder);
				break;
			case 2:
				// Publisher
				resultCursor = repository.searchItems(filter, 2, search, sortOrder);
				break;
			case 3:
				resultCursor = repository.searchItems(filter, 3, search, sortOrder);
				break;
			case 4:
				// Edition
				resultCursor = repository.searchItems(filter, 4, search, sortOrder);
				break;
			case 5:
				// Alternative title
				resultCursor = repository.searchItems(filter, 5, search, sortOrder);
				break;
			case 6:
				// Title only
				resultCursor = repository.searchItems(filter, 0, search, sortOrder);
				break;
			case 7:
				// Comment
				resultCursor = repository.searchItems(filter, 7, search, sortOrder);
				break;
			default:
				resultCursor = repository.searchItems(filter, 0, search, sortOrder);
				break;
		}
		// Initialize the adapter
		if (resultCursor != null && getActivity() != null) {
			CollectionListAdapter adapter;
			// Movie filters and catalog searches (null category) use TitleListAdapter, game
			// filters ListItemAdapter and TV filters MovieCursorAdapter; each branch sets the
			// adapter and then binds it to the list.
			if (c != null) {
				if (c instanceof MovieCategory) {
					adapter = new TitleListAdapter(getActivity(), resultCursor);
				    resultsList.setAdapter(adapter);
					adapter.bindListView(resultsList);
				} else if (c instanceof AllGamesFilter) {
					adapter = new ListItemAdapter(getActivity(), resultCursor);
				    resultsList.setAdapter(adapter);
					adapter.bindListView(resultsList);
				} else if (c instanceof TvCategory) {
					adapter = new MovieCursorAdapter(getActivity(), resultCursor);
				    resultsList.setAdapter(adapter);
					adapter.bindListView(resultsList);
				}
			} else {
				adapter = new TitleListAdapter(getActivity(), resultCursor);
			    resultsList.setAdapter(adapter);
				adapter.bindListView(resultsList);
			}
		} else {
			resultsList.setAdapter(null);
		}
	}
	
	/**
	 * The field is always updated; the preference is written only while attached to an activity.
	 */
	public final void saveSearchPhrase(String search) {
		this.search = search;
		if (getActivity() != null) {
			SharedPreferences settings = getActivity().getSharedPreferences("MyMoviesPrefs", Context.MODE_PRIVATE);
			Editor editor = settings.edit();
			editor.putString("CollectionSearchPhrase", search);
			editor.apply();
		}
	}
	
	/**
	 * Does nothing while detached. Otherwise it sets the title from the filter, restores the saved
	 * option id and phrase, rebuilds the spinner and selects the saved option.
	 */
	private void populateCategories() {
		if (getActivity() == null) return;
		Category category = null;
		if (filter != null) {
			// Retrieve the current list of categories
			category = filter.getCategory();
			// Set the title
			currentHost().setTitle(filter.getName());
		}
		// Restore settings
		SharedPreferences settings = getActivity().getSharedPreferences("MyMoviesPrefs", Context.MODE_PRIVATE);
		searchCategory = settings.getInt("CollectionSearchCategory", 0);
		// Read the saved search phrase
		search = settings.getString("CollectionSearchPhrase", "");
		// Fires the text watcher, which saves the phrase again and runs runSearch.
		searchField.setText(search);
		// Construct the list of categories
		List<FilterOption> categories = new ArrayList<FilterOption>();
		// Options per category: movies get Title, Studio, Title only, Edition and Alternative;
		// games get Title and Publisher; TV gets Title, Title only and Alternative; any other
		// category gets only Title. Comment is always appended last, and id 3 is never offered.
		if (category != null) {
			categories.add(new FilterOption(0, "Title"));
			if (category instanceof MovieCategory) {
				categories.add(new FilterOption(1, "Studio"));
				categories.add(new FilterOption(6, "Title only"));
				categories.add(new FilterOption(4, "Edition"));
				categories.add(new FilterOption(5, "Alternative/Extended title"));
			} else if (category instanceof AllGamesFilter) {
				categories.add(new FilterOption(2, "Publisher"));
			} else if (category instanceof TvCategory) {
				categories.add(new FilterOption(6, "Title only"));
				categories.add(new FilterOption(5, "Alternative/Extended title"));
			}
		} else {
			// Catalogs
			categories.add(new FilterOption(0, "Title"));
		}
		categories.add(new FilterOption(7, "Comment"));
		// Populate the spinner
		ArrayAdapter<FilterOption> dataAdapter = new ArrayAdapter<FilterOption>(getActivity(),
				android.R.layout.simple_spinner_item, categories);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		categorySpinner.setAdapter(dataAdapter);
		// Select the latest option
		int selectedPos = 0;
		// Finds the position of the saved id; if it is not offered, the first option stays
		// selected. For example, a saved 4 ("Edition") under a games filter selects position 0,
		// "Title".
		for (int i = 0, k = categories.size(); i < k; i++) {
			FilterOption o = categories.get(i);
			if (o.getId() == searchCategory) {
				selectedPos = i;
				break;
			}
		}
		categorySpinner.setSelection(Math.max(selectedPos, 0));
	}
	
	private void onResultItemClicked(AdapterView<?> parent, View v, int position, long id) {
		// The click id is the adapter's row id; the product is shown only when the row's
		// globalProductId column exists and is positive.
		Cursor c = repository.getItemById(id);
		if (c != null) {
			if (c.moveToFirst()) {
				int columnIndex = c.getColumnIndex("globalProductId");
				int productId = 0;
				if (columnIndex != -1) {
					productId = c.getInt(columnIndex);
				}
				if (productId > 0)
					showProduct(productId);
			}
			if (!c.isClosed())
				c.close();
		}
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		if (filter == null || filter.getCategory() == null) return;
		// Item ids 1 and 2 must match the cases in onContextItemSelected.
		menu.add(0, 1, 0, StringIds.remove_from_collection);
	    menu.add(0, 2, 0, StringIds.edit_collection_item);
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
	    AdapterView.AdapterContextMenuInfo info = (AdapterContextMenuInfo) item.getMenuInfo();
	    switch (item.getItemId()) {
	        case 1:
	        	// addProductToCollection removes the row's product through the catalog.
	        	addProductToCollection(info.id);
	        	return true;
	        case 2:
	        	openEditActivity(info.id);
	        	return true;
	        default:
	        	return super.onContextItemSelected(item);
	    }
	}
	
	/**
	 * Looks up the row by list id and asks the catalog to remove it only when both productId and
	 * categoryId are positive; the repository is not touched here.
	 */
	private void addProductToCollection(long id) {
		// Retrieve the selected object
		Cursor c = repository.getItemById(id);
		if (c != null) {
			if (c.moveToFirst()) {
				int columnIndex = c.getColumnIndex("productId");
				int productId = 0;
				if (columnIndex != -1) {
					productId = c.getInt(columnIndex);
				}
				columnIndex = c.getColumnIndex("categoryId");
				int categoryId = 0;
				if (columnIndex != -1) {
					categoryId = c.getInt(columnIndex);
				}
				if (productId > 0 && categoryId > 0) {
					getCatalog().removeCollectionItem(categoryId, productId);	
				}
			}
			if (!c.isClosed())
				c.close();
		}
	}
	
	/**
	 * Copies the row's collection fields into extras for the edit screen in mode 1. A missing
	 * column leaves 0, "" or false. The screen opens only for a positive productId and categoryId.
	 */
	private void openEditActivity(long id) {
		if (getActivity() == null) return;

		// Retrieve the selected object
		Cursor c = repository.getItemById(id);
		if (c != null) {
			if (c.moveToFirst()) {
				// Put all the item details into the intent
				int columnIndex = c.getColumnIndex("productId");
				int productId = 0;
				if (columnIndex != -1) {
					productId = c.getInt(columnIndex);
				}
				columnIndex = c.getColumnIndex("categoryId");
				int categoryId = 0;
				if (columnIndex != -1) {
					categoryId = c.getInt(columnIndex);
				}
				columnIndex = c.getColumnIndex("ctid");
				int ctid = 0;
				if (columnIndex != -1) {
					ctid = c.getInt(columnIndex);
				}
				columnIndex = c.getColumnIndex("addedTimeStamp");
				long dateadded = 0;
				if (columnIndex != -1) {
					dateadded = c.getLong(columnIndex);
				}
				columnIndex = c.getColumnIndex("comment");
				String comment = "";
				if (columnIndex != -1) {
					comment = c.getString(columnIndex);
				}
				columnIndex = c.getColumnIndex("exludeFromMatcher");
				boolean exclude = false;
				if (columnIndex != -1) {
					exclude = c.getInt(columnIndex) != 0 ? true : false;
				}
				columnIndex = c.getColumnIndex("price");
				int price = 0;
				if (columnIndex != -1) {
					price = c.getInt(columnIndex);
				}
				columnIndex = c.getColumnIndex("priceComment");
				String pricecomment = "";
				if (columnIndex != -1) {
					pricecomment = c.getString(columnIndex);
				}
				columnIndex = c.getColumnIndex("watched");
				boolean watched = false;
				if (columnIndex != -1) {
					watched = c.getInt(columnIndex) != 0 ? true : false;
				}
				columnIndex = c.getColumnIndex("watchedTimeStamp");
				long datewatched = 0;
				if (columnIndex != -1) {
					datewatched = c.getLong(columnIndex);
				}
				columnIndex = c.getColumnIndex("seenInTheater");
				boolean seenintheater = false;
				if (columnIndex != -1) {
					seenintheater = c.getInt(columnIndex) != 0 ? true : false;
				}
				columnIndex = c.getColumnIndex("rewatchedTimeStamp");
				long daterewatched = 0;
				if (columnIndex != -1) {
					daterewatched = c.getLong(columnIndex);
				}
				columnIndex = c.getColumnIndex("retailerId");
				int retailerId = 0;
				if (columnIndex != -1) {
					retailerId = c.getInt(columnIndex);
				}
				columnIndex = c.getColumnIndex("watchedCount");
				int watchedCount = 0;
				if (columnIndex != -1) {
					watchedCount = c.getInt(columnIndex);
				}
				if (productId > 0 && categoryId > 0) {
					Intent intent = new Intent(getActivity(), CollectableItemEditActivity.class);
					intent.putExtra("mode", 1);
					intent.putExtra("productId", productId);
					intent.putExtra("categoryId", categoryId);
					intent.putExtra("ctid", ctid);
					intent.putExtra("dateadded", dateadded);
					intent.putExtra("watched", watched);
					intent.putExtra("datewatched", datewatched);
					intent.putExtra("comment", comment);
					intent.putExtra("price", price);
					intent.putExtra("pricecomment", pricecomment);
					intent.putExtra("exclude", exclude);
					intent.putExtra("seenintheater", seenintheater);
					intent.putExtra("daterewatched", daterewatched);
					intent.putExtra("retailerId", retailerId);
					intent.putExtra("watchedCount", watchedCount);
					// Request code 2 is the one handled in onActivityResult.
					startActivityForResult(intent, 2);
				}
			}
			if (!c.isClosed())
				c.close();
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 0 is ignored. Request 2 either applies the returned edit or, for
		// removeResultCode, removes the item, both through the catalog.
		switch (requestCode) {
			case 0:
				// Do nothing
				break;
			case 2:
				if (resultCode == Activity.RESULT_OK) {
		        	// The intent will contain all of the selected product details
		        	if (data != null) {
		        		Bundle b = data.getExtras();
		        		// Update our local data set
		        		int categoryId = b.getInt("categoryId", -1);
						int productId = b.getInt("productId", -1);
						int ctid = b.getInt("ctid", -1);
						long dateadded = b.getLong("dateadded", -1);
						boolean watched = b.getBoolean("watched", false);
						long datewatched = b.getLong("datewatched", -1);
						String comment = b.getString("comment");
						int price = b.getInt("price", 0);
						String pricecomment = b.getString("pricecomment");
						boolean exclude = b.getBoolean("exclude", false);
						boolean seenintheater = b.getBoolean("seenintheater", false);
						long daterewatched = b.getLong("daterewatched", -1);
						int retailerId = b.getInt("retailerId", -1);
						int watchedCount = b.getInt("watchedCount", -1);
						if (categoryId != -1 && productId != -1 && ctid != -1) {
							// Edit the item in the collection
							getCatalog().updateCollectionItem(categoryId, productId, ctid, dateadded, watched, datewatched, comment, price, pricecomment, exclude, seenintheater, retailerId, daterewatched, watchedCount);
						}
		        	}
				} else if (resultCode == CollectableItemEditActivity.removeResultCode) {
					// Item has been removed from collection
					if (data != null) {
		        		Bundle b = data.getExtras();
						int categoryId = b.getInt("categoryId", -1);
						int productId = b.getInt("productId", -1);
						// Removal needs both ids; a missing one (-1) skips the call.
						if (categoryId != -1 && productId != -1) {
							getCatalog().removeCollectionItem(categoryId, productId);
						}
					}
				}
				break;
		}
	}

	@Override
	public String getTitle() { return "Search"; }
	
	@Override
	public void onBackStackChanged() {
		super.onBackStackChanged();
		// Get the current last update timestamp of the collection
		Date updateTime = getCatalog().getAccount().getCollectionManager().getLastModified();
		// Repopulates only when there was no refresh yet, or when the collection's last modified
		// time is after the last refresh. A null modified time after a refresh returns early.
		if (lastRefreshTime != null && (updateTime == null || !updateTime.after(lastRefreshTime)))
			return;
		// Capture the time of the last refresh
		lastRefreshTime = new Date();
		// Populate the list of categories
		populateCategories();
	}
}
