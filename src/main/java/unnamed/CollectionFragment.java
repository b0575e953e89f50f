/*
 * Shows the items of a local collection database as either a list or a grid, narrowed by a
 * MovieInfo filter and ordered by a SortOrder. refreshView is the single path that swaps the
 * visible view, closes the old cursor, runs a new query and builds an adapter chosen by the
 * filter's category. Context-menu edits go through CollectableItemEditActivity with request code
 * 2, and their results are handed to the catalog. Catalog change events then write to collectionDb
 * and call refreshView again. onCreateView must run first, since every other method uses the views
 * and the database it sets up.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.MenuItemCompat;

import com.cyridor.android.mymovies.CollectableItemEditActivity;

import java.util.ArrayList;
import java.util.Date;

public class CollectionFragment extends BaseFragment {
  /**
   * Local item store taken from the catalog in onCreateView; clicks and context actions look rows
   * up in it by the adapter's row id.
   */
  public CollectionDbAdapter collectionDb;
  /**
   * While this or its category is null, refreshView shows nothing, and the sort and filter actions
   * do nothing.
   */
  public MovieInfo filter;
  public SortOrder sortOrder;
  /**
   * Owned by this fragment: it is closed before each new query in refreshView and again in
   * onDestroyView, so at most one query cursor is open at a time.
   */
  public Cursor cursor;
  /**
   * Holds at most one of listView and gridView at any time; refreshView removes one before adding
   * the other.
   */
  public LinearLayout container;
  public ListView listView;
  public GridView gridView;
  /**
   * Current adapter of whichever view is shown; it is released and unbound before being replaced
   * or dropped.
   */
  public ItemAdapter adapter;
  /**
   * First visible position, saved in onPause and before a list/grid toggle, then reapplied after
   * refreshView rebuilds the adapter.
   */
  public int scrollPosition;
  public String title;
  /**
   * Starts from the stored default view style or the saved state, and the grid menu item flips it.
   */
  public boolean showGrid = false;
  /**
   * Stays null until the first back stack change, so that first change always refreshes.
   */
  public Date lastRefresh = null;

  /**
   * The id is the adapter's row id. A missing globalProductId column counts as 0, and only a
   * positive value opens the product; the cursor is closed whether or not a row was found.
   */
  private void onCollectionItemClick(AdapterView adapterView, View view, int position, long id) {
    Cursor itemCursor = this.collectionDb.getItemById(id);
    if (itemCursor != null) {
      if (itemCursor.moveToFirst()) {
        int columnIndex = itemCursor.getColumnIndex("globalProductId");
        int globalProductId;
        if (columnIndex != -1) {
          globalProductId = itemCursor.getInt(columnIndex);
        } else {
          globalProductId = 0;
        }
        if (globalProductId > 0) {
          showProduct(globalProductId);
        }
      }
      if (!itemCursor.isClosed()) {
        itemCursor.close();
      }
    }
  }

  /**
   * Arguments are always set, even when empty, so onCreateView reads the filter from them and
   * never falls back to saved state. With a null filter the "filter" key is absent and the filter
   * stays null.
   */
  public static CollectionFragment newInstance(MovieInfo filter) {
    CollectionFragment fragment = new CollectionFragment();
    Bundle arguments = new Bundle();
    if (filter != null) {
      arguments.putSerializable("filter", filter);
    }
    fragment.setArguments(arguments);
    return fragment;
  }

  /**
   * Needs the fragment attached and a filter with a category, and otherwise leaves the views
   * untouched. Call order matters: the view swap first, then the old cursor is closed and the new
   * one queried, then the old adapter is released before the new one is bound.
   */
  private void refreshView() {
    if (getActivity() != null) {
      MovieInfo movieInfo = this.filter;
      if (movieInfo != null && movieInfo.getCategory() != null) {
        if (this.showGrid) {
          this.container.removeView(this.listView);
          // addView on a view that already has a parent throws, so the grid is added only when it
          // is not already in the container; the same check guards the list below.
          if (this.gridView.getParent() != this.container) {
            this.container.addView(this.gridView);
          }
          registerForContextMenu(this.gridView);
        } else {
          this.container.removeView(this.gridView);
          if (this.listView.getParent() != this.container) {
            this.container.addView(this.listView);
          }
          registerForContextMenu(this.listView);
          // Enabling fast scroll can run out of memory; in that case the list falls back to plain
          // scrolling.
          try {
            this.listView.setFastScrollEnabled(true);
          } catch (OutOfMemoryError e) {
            this.listView.setFastScrollEnabled(false);
          }
        }

        if (this.filter != null) {
          this.title = this.filter.getName();
          currentHost().getActionBarCompat().setTitle(this.title);
          // Close the previous query before replacing it, so repeated refreshes do not leak open
          // cursors.
          if (this.cursor != null) {
            if (!this.cursor.isClosed()) {
              this.cursor.close();
            }
            this.cursor = null;
          }
          this.cursor = this.collectionDb.queryItems(this.filter, this.sortOrder);
          // The old adapter is detached from its view and its cache freed before a new one takes
          // its place.
          if (this.adapter != null) {
            this.adapter.releaseCache();
            this.adapter.bindListView(null);
            this.adapter = null;
          }
          // The grid always uses GridItemAdapter. The list picks by category: TitleListAdapter for
          // MovieCategory, ListItemAdapter for AllGamesFilter and BaseMerchandise, and
          // MovieCursorAdapter for TvCategory. Any other category type sets no new adapter. Each
          // adapter receives the current sort order through setColumnMap.
          if (this.cursor != null) {
            Category category = this.filter.getCategory();
            if (this.showGrid) {
              GridItemAdapter gridItemAdapter = new GridItemAdapter(getActivity(), this.cursor);
              gridItemAdapter.setColumnMap(this.sortOrder);
              this.gridView.setAdapter(gridItemAdapter);
              gridItemAdapter.bindListView(this.gridView);
              this.adapter = gridItemAdapter;
            } else if (category != null) {
              if (category instanceof MovieCategory) {
                CollectionListAdapter listAdapter = new TitleListAdapter(getActivity(), this.cursor);
                listAdapter.setColumnMap(this.sortOrder);
                this.listView.setAdapter(listAdapter);
                listAdapter.bindListView(this.listView);
                this.adapter = listAdapter;
              } else if (category instanceof AllGamesFilter) {
                CollectionListAdapter listAdapter = new ListItemAdapter(getActivity(), this.cursor);
                listAdapter.setColumnMap(this.sortOrder);
                this.listView.setAdapter(listAdapter);
                listAdapter.bindListView(this.listView);
                this.adapter = listAdapter;
              } else if (category instanceof TvCategory) {
                CollectionListAdapter listAdapter = new MovieCursorAdapter(getActivity(), this.cursor);
                listAdapter.setColumnMap(this.sortOrder);
                this.listView.setAdapter(listAdapter);
                listAdapter.bindListView(this.listView);
                this.adapter = listAdapter;
              } else if (category instanceof BaseMerchandise) {
                CollectionListAdapter listAdapter = new ListItemAdapter(getActivity(), this.cursor);
                listAdapter.setColumnMap(this.sortOrder);
                this.listView.setAdapter(listAdapter);
                listAdapter.bindListView(this.listView);
                this.adapter = listAdapter;
              }
            } else {
              CollectionListAdapter listAdapter = new TitleListAdapter(getActivity(), this.cursor);
              listAdapter.setColumnMap(this.sortOrder);
              this.listView.setAdapter(listAdapter);
              listAdapter.bindListView(this.listView);
              this.adapter = listAdapter;
            }
          } else {
            // A failed query leaves both views without an adapter rather than showing rows from
            // the closed cursor.
            this.listView.setAdapter(null);
            this.gridView.setAdapter(null);
          }
        }
      }
    }
  }

  /**
   * Only the catalog is called here; collectionDb itself is written in onChanged.
   */
  @Override
  public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
    // Request code 2 is the one editItem uses.
    if (requestCode == 2) {
      // Missing extras default to -1. The update runs only when the category id, product id and
      // ctid are all present; for example, an absent ctid gives -1 and nothing is updated. The
      // other fields are passed on as read, defaults included.
      if (resultCode == Activity.RESULT_OK) {
        if (intent != null) {
          final Bundle extras = intent.getExtras();
          final int categoryId = extras.getInt("categoryId", -1);
          final int productId = extras.getInt("productId", -1);
          final int typeId = extras.getInt("ctid", -1);
          final long dateAdded = extras.getLong("dateadded", -1L);
          final boolean watched = extras.getBoolean("watched", false);
          final long dateWatched = extras.getLong("datewatched", -1L);
          final String comment = extras.getString("comment");
          final int price = extras.getInt("price", 0);
          final String priceComment = extras.getString("pricecomment");
          final boolean exclude = extras.getBoolean("exclude", false);
          final boolean seenInTheater = extras.getBoolean("seenintheater", false);
          final long dateRewatched = extras.getLong("daterewatched", -1L);
          final int retailerId = extras.getInt("retailerId", -1);
          final int watchedCount = extras.getInt("watchedCount", -1);
          if (categoryId != -1 && productId != -1 && typeId != -1) {
            this.getCatalog().updateCollectionItem(categoryId, productId, typeId, dateAdded, watched, dateWatched, comment, price, priceComment, exclude, seenInTheater, retailerId, dateRewatched, watchedCount);
          }
        }
      } else if (resultCode == CollectableItemEditActivity.removeResultCode && intent != null) {
        final Bundle extras = intent.getExtras();
        final int categoryId = extras.getInt("categoryId", -1);
        final int productId = extras.getInt("productId", -1);
        if (categoryId != -1 && productId != -1) {
          this.getCatalog().removeCollectionItem(categoryId, productId);
        }
      }
    }
  }

  /**
   * Item ids 1 and 2 are the ones onCreateContextMenu adds, for remove and edit; the menu info's
   * id is the adapter row id of the pressed item.
   */
  @Override
  public boolean onContextItemSelected(final MenuItem menuItem) {
    final AdapterView.AdapterContextMenuInfo adapterContextMenuInfo = (AdapterView.AdapterContextMenuInfo) menuItem.getMenuInfo();
    final int itemId = menuItem.getItemId();
    if (itemId != 1) {
      if (itemId != 2) {
        return super.onContextItemSelected(menuItem);
      }
      this.editItem(adapterContextMenuInfo.id);
    } else {
      this.removeItem(adapterContextMenuInfo.id);
    }
    return true;
  }

  @Override
  public void onCreateOptionsMenu(final Menu menu, final MenuInflater menuInflater) {
    menuInflater.inflate(MenuIds.collection, menu);
    super.onCreateOptionsMenu(menu, menuInflater);
  }

  /**
   * Order of setup: the stored view style gives the default grid choice, arguments give the
   * filter, and a saved bundle then overrides showGrid and the sort order. Finally both views are
   * pulled out of the container so refreshView adds exactly one. For example, a stored style of 1
   * with no bundle shows the grid, while a bundle saved with showGrid false shows the list
   * whatever the stored style.
   */
  @Override
  public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
    final View view = layoutInflater.inflate(LayoutIds.collection, viewGroup, false);
    this.setHasOptionsMenu(true);
    this.title = "Collection";
    final SharedPreferences sharedPreferences = this.getActivity().getSharedPreferences("MyMoviesPrefs", Context.MODE_PRIVATE);
    final int viewStyle = sharedPreferences.getInt("DefaultCollectionViewStyle", 0);
    this.showGrid = viewStyle == 1;
    this.scrollPosition = 0;
    final Bundle arguments = this.getArguments();
    if (arguments != null) {
      if (arguments.containsKey("filter")) {
        this.filter = (MovieInfo) arguments.getSerializable("filter");
      }
    } else {
      // Reached only when the fragment has no arguments at all.
      this.filter = bundle == null ? null : (MovieInfo) bundle.getSerializable("filter");
    }
    final SortOrder defaultSortOrder = this.sortOrderFor(this.filter);
    boolean grid = false;
    if (bundle == null) {
      if (viewStyle == 1) {
        grid = true;
      }
    } else {
      // onSaveInstanceState stores showGrid as a boxed Boolean under this key, so the cast matches
      // it.
      grid = (Boolean) bundle.getSerializable("showGrid");
    }
    this.showGrid = grid;
    this.sortOrder = bundle != null ? (SortOrder) bundle.getSerializable("sortOrder") : defaultSortOrder;

    this.collectionDb = this.getCatalog().getCollectionDb();

    this.container = (LinearLayout) view.findViewById(ViewIds.container);
    // One listener serves both views, so a click in list or grid takes the same path.
    final AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(final AdapterView adapterView, final View view, final int position, final long id) {
        CollectionFragment.this.onCollectionItemClick(adapterView, view, position, id);
      }
    };

    this.listView = (ListView) view.findViewById(ViewIds.list);
    this.listView.setOnItemClickListener(listener);

    this.gridView = (GridView) view.findViewById(ViewIds.grid);
    this.gridView.setOnItemClickListener(listener);

    this.container.removeView(this.gridView);
    this.container.removeView(this.listView);
    this.refreshView();
    return view;
  }

  /**
   * Same teardown as in refreshView, so a later onCreateView starts with no open cursor and no
   * bound adapter.
   */
  @Override
  public void onDestroyView() {
    if (this.cursor != null) {
      if (!this.cursor.isClosed()) {
        this.cursor.close();
      }
      this.cursor = null;
    }
    if (this.adapter != null) {
      this.adapter.releaseCache();
      this.adapter.bindListView(null);
      this.adapter = null;
    }
    super.onDestroyView();
  }

  @Override
  public boolean onOptionsItemSelected(final MenuItem menuItem) {
    final int itemId = menuItem.getItemId();
    if (itemId == ViewIds.filter) {
      this.showFilter();
      return true;
    }
    if (itemId == ViewIds.sort) {
      this.showSortDialog();
      return true;
    }
    // The toggle keeps the reader's place: it saves the first visible position of the view being
    // left, flips showGrid, rebuilds the views, and scrolls the new view to that position. For
    // example, a list with item 40 at the top opens the grid at item 40. The item is reported as
    // handled even when it is not checkable.
    if (itemId == ViewIds.showGrid) {
      if (menuItem.isCheckable()) {
        if (this.showGrid) {
          this.scrollPosition = this.gridView.getFirstVisiblePosition();
        } else {
          this.scrollPosition = this.listView.getFirstVisiblePosition();
        }
        menuItem.setChecked(this.showGrid = !menuItem.isChecked());
        this.refreshView();
        if (this.showGrid) {
          this.gridView.setSelection(this.scrollPosition);
        } else {
          this.listView.setSelectionFromTop(this.scrollPosition, 0);
        }
      }
      return true;
    }
    return super.onOptionsItemSelected(menuItem);
  }

  /**
   * Saved here so that onResume can restore the position after its refreshView rebuilds the
   * adapter.
   */
  @Override
  public void onPause() {
    if (this.showGrid) {
      this.scrollPosition = this.gridView.getFirstVisiblePosition();
    } else {
      this.scrollPosition = this.listView.getFirstVisiblePosition();
    }
    super.onPause();
  }

  @Override
  public void onPrepareOptionsMenu(final Menu menu) {
    super.onPrepareOptionsMenu(menu);
    final MenuItem item = menu.findItem(ViewIds.extraAction);
    if (item != null) {
      // 0 is MenuItem.SHOW_AS_ACTION_NEVER, which keeps this item in the overflow menu.
      MenuItemCompat.setShowAsAction(item, 0);
    }
    final MenuItem item2 = menu.findItem(ViewIds.showGrid);
    if (item2 != null) {
      // Keeps the check mark in step with the view actually shown.
      item2.setChecked(this.showGrid);
    }
    // Update and share belong to the collection's overview.
    for (final int id : new int[] {ViewIds.menu_update, ViewIds.menu_share}) {
      final MenuItem other = menu.findItem(id);
      if (other != null) {
        other.setVisible(false);
      }
    }
  }

  /**
   * Both event types pass their message to the host with an empty first argument; no other event
   * type is forwarded.
   */
  @Override
  public void onEvent(final DataEvent dataEvent) {
    if (dataEvent instanceof ItemRemovedEvent) {
      sendToHost("", dataEvent.getMessage());
      return;
    }
    if (dataEvent instanceof ItemEditedEvent) {
      sendToHost("", dataEvent.getMessage());
    }
  }

  /**
   * Refreshes on every resume, then reapplies the position saved in onPause or during a toggle.
   */
  @Override
  public void onResume() {
    super.onResume();
    this.refreshView();
    if (this.showGrid) {
      this.gridView.setSelection(this.scrollPosition);
    } else {
      this.listView.setSelectionFromTop(this.scrollPosition, 0);
    }
  }

  /**
   * Both branches stamp the category's modified date before writing to collectionDb, then requery
   * the view.
   */
  @Override
  public void onChanged(final DataEvent dataEvent) {
    super.onChanged(dataEvent);
    if (dataEvent instanceof ItemRemovedEvent) {
      RemovedItemData removedItem = ((ItemRemovedEvent) dataEvent).getItem();
      int productId = removedItem.getProductId();
      int categoryId = removedItem.getCategoryId();
      this.getCatalog().getAccount().getCollectionManager().setModifiedDate(new Date(), categoryId);
      this.collectionDb.deleteItem(productId, categoryId);
      refreshView();
      return;
    }
    if (dataEvent instanceof ItemEditedEvent) {
      EditedItemData editedItemData = ((ItemEditedEvent) dataEvent).getItem();
      int productId = editedItemData.getProductId();
      int categoryId = editedItemData.getCategoryId();
      int typeId = editedItemData.getTypeId();
      long dateAdded = editedItemData.getDateAdded();
      boolean watched = editedItemData.getWatched();
      long dateWatched = editedItemData.getDateWatched();
      String comment = editedItemData.getDescription();
      int price = editedItemData.getPrice();
      String priceComment = editedItemData.getPriceComment();
      boolean excluded = editedItemData.getExclude();
      Boolean seenInTheater = editedItemData.getSeenInTheater();
      Long dateRewatched = editedItemData.getDateRewatched();
      Integer retailerId = editedItemData.getRetailerId();
      Integer watchedCount = editedItemData.getWatchedCount();
      this.getCatalog().getAccount().getCollectionManager().setModifiedDate(new Date(), categoryId);
      // The edit is written only if the row still exists locally; if it does not, nothing is
      // written, but the view is still refreshed.
      Cursor itemCursor = this.collectionDb.queryItem(productId, categoryId);
      if (itemCursor != null) {
        if (itemCursor.moveToFirst()) {
          this.collectionDb.updateItem(productId, categoryId, typeId, watched, dateWatched, dateAdded, comment, price, priceComment, excluded, seenInTheater, retailerId, dateRewatched, watchedCount);
        }
        if (!itemCursor.isClosed()) {
          itemCursor.close();
        }
      }
      this.refreshView();
    }
  }

  /**
   * These keys are the ones onCreateView reads back from its saved bundle.
   */
  @Override
  public void onSaveInstanceState(final Bundle bundle) {
    super.onSaveInstanceState(bundle);
    bundle.putSerializable("filter", this.filter);
    bundle.putSerializable("sortOrder", this.sortOrder);
    bundle.putSerializable("showGrid", this.showGrid);
  }

  @Override
  public String getTitle() {
    return this.title;
  }

  /**
   * The removal is requested only for a positive product id and a positive category id. Missing
   * columns count as 0, so nothing is removed. The local row itself is deleted later, in
   * onChanged.
   */
  public final void removeItem(long id) {
    Cursor itemCursor = this.collectionDb.getItemById(id);
    if (itemCursor != null) {
      if (itemCursor.moveToFirst()) {
        int columnIndex = itemCursor.getColumnIndex("productId");
        int categoryId = 0;
        int productId;
        if (columnIndex != -1) {
          productId = itemCursor.getInt(columnIndex);
        } else {
          productId = 0;
        }
        int categoryColumnIndex = itemCursor.getColumnIndex("categoryId");
        if (categoryColumnIndex != -1) {
          categoryId = itemCursor.getInt(categoryColumnIndex);
        }
        if (productId > 0 && categoryId > 0) {
          this.getCatalog().removeCollectionItem(categoryId, productId);
        }
      }
      // Closed whether or not a row was found.
      if (!itemCursor.isClosed()) {
        itemCursor.close();
      }
    }
  }

  /**
   * Reads every editable column of the row. A missing column falls back to 0, an empty string or
   * false, and integer flags become true for any nonzero value. The activity opens only for
   * positive product and category ids, in mode 1 with request code 2. The extra keys match the
   * ones onActivityResult reads back.
   */
  public final void editItem(long id) {
    Cursor itemCursor = this.collectionDb.getItemById(id);
    if (itemCursor != null) {
      if (itemCursor.moveToFirst()) {
        int productIndex = itemCursor.getColumnIndex("productId");
        int productId;
        if (productIndex != -1) {
          productId = itemCursor.getInt(productIndex);
        } else {
          productId = 0;
        }
        int categoryIndex = itemCursor.getColumnIndex("categoryId");
        int categoryId;
        if (categoryIndex != -1) {
          categoryId = itemCursor.getInt(categoryIndex);
        } else {
          categoryId = 0;
        }
        int typeIndex = itemCursor.getColumnIndex("ctid");
        int typeId = typeIndex != -1 ? itemCursor.getInt(typeIndex) : 0;
        int addedIndex = itemCursor.getColumnIndex("addedTimeStamp");
        long dateAdded = addedIndex != -1 ? itemCursor.getLong(addedIndex) : 0L;
        int commentIndex = itemCursor.getColumnIndex("comment");
        String comment = commentIndex != -1 ? itemCursor.getString(commentIndex) : "";
        int excludeIndex = itemCursor.getColumnIndex("exludeFromMatcher");
        boolean exclude = (excludeIndex != -1 ? itemCursor.getInt(excludeIndex) : 0) != 0;
        int priceIndex = itemCursor.getColumnIndex("price");
        int price = priceIndex != -1 ? itemCursor.getInt(priceIndex) : 0;
        int priceCommentIndex = itemCursor.getColumnIndex("priceComment");
        String priceComment = priceCommentIndex != -1 ? itemCursor.getString(priceCommentIndex) : "";
        int watchedIndex = itemCursor.getColumnIndex("watched");
        boolean watched = (watchedIndex != -1 ? itemCursor.getInt(watchedIndex) : 0) != 0;
        int watchedTimeIndex = itemCursor.getColumnIndex("watchedTimeStamp");
        long dateWatched = watchedTimeIndex != -1 ? itemCursor.getLong(watchedTimeIndex) : 0L;
        int theaterIndex = itemCursor.getColumnIndex("seenInTheater");
        boolean seenInTheater = (theaterIndex != -1 ? itemCursor.getInt(theaterIndex) : 0) != 0;
        int rewatchedIndex = itemCursor.getColumnIndex("rewatchedTimeStamp");
        long dateRewatched = rewatchedIndex != -1 ? itemCursor.getLong(rewatchedIndex) : 0L;
        int retailerIndex = itemCursor.getColumnIndex("retailerId");
        int retailerId = retailerIndex != -1 ? itemCursor.getInt(retailerIndex) : 0;
        int watchedCountIndex = itemCursor.getColumnIndex("watchedCount");
        int watchedCount = watchedCountIndex != -1 ? itemCursor.getInt(watchedCountIndex) : 0;
        if (productId > 0 && categoryId > 0) {
          Intent intent = new Intent(getActivity(), CollectableItemEditActivity.class);
          intent.putExtra("mode", 1);
          intent.putExtra("productId", productId);
          intent.putExtra("categoryId", categoryId);
          intent.putExtra("ctid", typeId);
          intent.putExtra("dateadded", dateAdded);
          intent.putExtra("watched", watched);
          intent.putExtra("datewatched", dateWatched);
          intent.putExtra("comment", comment);
          intent.putExtra("price", price);
          intent.putExtra("pricecomment", priceComment);
          intent.putExtra("exclude", exclude);
          intent.putExtra("seenintheater", seenInTheater);
          intent.putExtra("daterewatched", dateRewatched);
          intent.putExtra("retailerId", retailerId);
          intent.putExtra("watchedCount", watchedCount);
          startActivityForResult(intent, 2);
        }
      }
      if (!itemCursor.isClosed()) {
        itemCursor.close();
      }
    }
  }

  @Override
  public void onBackStackChanged() {
    super.onBackStackChanged();
    // Only refresh when the collection changed after the last refresh.
    Date lastModified = this.getCatalog().getAccount().getCollectionManager().getLastModified();
    Date previousRefresh = this.lastRefresh;
    // The first call always refreshes because lastRefresh is null. After that, a refresh needs a
    // last-modified time strictly after lastRefresh: a change one second after the last refresh
    // triggers one, while an equal or earlier time, or no time at all, does not.
    if (previousRefresh != null && (lastModified == null || !lastModified.after(previousRefresh))) {
      return;
    }
    this.lastRefresh = new Date();
    refreshView();
  }

  @Override
  public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
    super.onCreateContextMenu(menu, view, menuInfo);
    MovieInfo movieInfo = this.filter;
    // Same condition refreshView uses before registering the views for context menus, so the menu
    // ids 1 and 2 only appear when a category is set.
    if (movieInfo != null && movieInfo.getCategory() != null) {
      menu.add(0, 1, 0, StringIds.removeItem);
      menu.add(0, 2, 0, StringIds.editItem);
    }
  }

  /**
   * which is an index into the same options list the dialog was built from, and its tag holds the
   * SortOrder to apply.
   */
  public final void onSortOrderSelected(ArrayList<FilterOption> options, DialogInterface dialogInterface, int which) {
    this.sortOrder = (SortOrder) options.get(which).getTag();
    refreshView();
  }

  /**
   * Hands the current filter and sort order to the search screen; nothing opens without a filter.
   */
  public final void showFilter() {
    MovieInfo movieInfo = this.filter;
    if (movieInfo != null) {
      showFragment(CollectionSearchFragment.newInstance(movieInfo, this.sortOrder));
    }
  }

  public final void showSortDialog() {
    if (getActivity() != null && this.filter != null) {
      // Like showFilter, this does nothing while there is no filter.
      Category category = this.filter.getCategory();
      boolean isMovie;
      boolean isGame;
      boolean isTv;
      if (category != null) {
        isMovie = category instanceof MovieCategory;
        isGame = category instanceof AllGamesFilter;
        isTv = category instanceof TvCategory;
      } else {
        isMovie = false;
        isGame = false;
        isTv = false;
      }
      // Category specific sort orders are only offered for the matching category.
      final ArrayList<FilterOption> options = new ArrayList<>();
      options.add(new FilterOption(1, "Title").setTag(SortOrder.TITLE_ASC));
      options.add(new FilterOption(2, "Title (desc)").setTag(SortOrder.TITLE_DESC));
      if (category != null) {
        if (isMovie) {
          options.add(new FilterOption(3, "Studio").setTag(SortOrder.STUDIO_ASC));
          options.add(new FilterOption(4, "Studio (desc)").setTag(SortOrder.STUDIO_DESC));
        }
        if (isGame) {
          options.add(new FilterOption(5, "Publisher").setTag(SortOrder.PUBLISHER_ASC));
          options.add(new FilterOption(6, "Publisher (desc)").setTag(SortOrder.PUBLISHER_DESC));
        }
        if (isMovie) {
          options.add(new FilterOption(7, "Release date (oldest first)").setTag(SortOrder.RELEASEDATE_ASC));
          options.add(new FilterOption(8, "Release date (newest first)").setTag(SortOrder.RELEASEDATE_DESC));
        }
        options.add(new FilterOption(9, "Production year (oldest first)").setTag(SortOrder.PRODUCTIONYEAR_ASC));
        options.add(new FilterOption(10, "Production year (newest first)").setTag(SortOrder.PRODUCTIONYEAR_DESC));
        if (isMovie || isTv) {
          options.add(new FilterOption(11, "Runtime (shortest first)").setTag(SortOrder.RUNTIME_ASC));
          options.add(new FilterOption(12, "Runtime (longest first)").setTag(SortOrder.RUNTIME_DESC));
        }
      }
      options.add(new FilterOption(13, "Rating (lowest first)").setTag(SortOrder.RATING_ASC));
      options.add(new FilterOption(14, "Rating (highest first)").setTag(SortOrder.RATING_DESC));
      options.add(new FilterOption(13, "User rating (lowest first)").setTag(SortOrder.USERRATING_ASC));
      options.add(new FilterOption(14, "User rating (highest first)").setTag(SortOrder.USERRATING_DESC));
      options.add(new FilterOption(15, "Date added (oldest first)").setTag(SortOrder.DATEADDED_ASC));
      options.add(new FilterOption(16, "Date added (newest first)").setTag(SortOrder.DATEADDED_DESC));
      options.add(new FilterOption(17, "Date watched (oldest first)").setTag(SortOrder.DATEWATCHED_ASC));
      options.add(new FilterOption(18, "Date watched (newest first)").setTag(SortOrder.DATEWATCHED_DESC));
      options.add(new FilterOption(19, "Price paid (lowest first)").setTag(SortOrder.PRICEPAID_ASC));
      options.add(new FilterOption(20, "Price paid (highest first)").setTag(SortOrder.PRICEPAID_DESC));
      options.add(new FilterOption(21, "Comment").setTag(SortOrder.COMMENT_ASC));
      options.add(new FilterOption(22, "Comment (desc)").setTag(SortOrder.COMMENT_DESC));
      ItemListAdapter optionAdapter = new ItemListAdapter(getActivity(), options);
      // Each row shows only the option text in the medium appearance. The secondary text is
      // emptied, and the image gets zero width (-2 is WRAP_CONTENT for the height) and is hidden.
      optionAdapter.setViewBinder(new ItemListAdapter.ItemBinder() {
        @Override
        public void bind(ItemListAdapter.ItemViewHolder holder, Object item) {
          bindOption(holder, (FilterOption) item);
        }

        public void bindOption(ItemListAdapter.ItemViewHolder holder, FilterOption option) {
          TextView text = holder.primaryText;
          if (text != null) {
            text.setTextAppearance(android.R.style.TextAppearance_Medium);
            holder.primaryText.setText(option.getText());
          }
          TextView detail = holder.secondaryText;
          if (detail != null) {
            detail.setText("");
          }
          View image = holder.image;
          if (image != null) {
            image.setLayoutParams(new RelativeLayout.LayoutParams(0, -2));
            holder.image.setVisibility(View.INVISIBLE);
          }
        }
      });
      optionAdapter.setViewConfig(new ItemListAdapter.ItemRowLayout(LayoutIds.optionRow, ViewIds.optionText, ViewIds.optionDetail, ViewIds.optionImage));
      AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
      // The listener captures the same options list, so the clicked index maps back to its
      // SortOrder.
      builder.setAdapter(optionAdapter, (dialogInterface, which) -> onSortOrderSelected(options, dialogInterface, which));
      AlertDialog dialog = builder.create();
      dialog.show();
      // The current sort order is searched by tag after show, when the dialog's list exists. If it
      // is not among the offered options, selected stays -1 and no row is preselected.
      int selected = -1;
      for (int i = 0; i < options.size(); i++) {
        if (options.get(i).getTag().equals(this.sortOrder)) {
          selected = i;
          break;
        }
      }
      if (selected >= 0 && dialog.getListView() != null) {
        dialog.getListView().setSelection(selected);
      }
    }
  }
}
