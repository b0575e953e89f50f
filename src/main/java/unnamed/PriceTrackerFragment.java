package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyridor.android.mymovies.PriceTrackedItemEditActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fragment displaying a list of price tracked items.
 */
public class PriceTrackerFragment extends BaseFragment {
    public LinearLayout headerContainer;
    public TextView messageView;
    public PullToRefreshListView pullToRefreshList;
    public ListView listView;
    public MovieListAdapter2 adapter;
    public PriceTrackManager.SortOrder sortOrder = PriceTrackManager.SortOrder.PRICE_MATCH;
    public PriceTrackManager tracker;

    public class PriceTrackerCallback implements PriceTrackManager.PriceTrackCallback {
        @Override
        public void onPriceTracksLoaded(PriceTrackInfo info, ErrorInfo errorInfo) {
            pullToRefreshList.onRefreshComplete();
            currentHost().hideProgress();
            if (errorInfo != null) {
                PriceTrackerFragment.this.currentHost().showAlert("Price tracker error", errorInfo.getMessage());
                return;
            }
            final String message = info.getMessage();
            final JSONArray items = info.getItems();
            bindItems(items, message);
        }

        @Override
        public void onPriceTrackAdded(PriceTrackAdded priceTrackAdded, ErrorInfo errorInfo) {
            currentHost().hideProgress();
            if (errorInfo != null) {
                PriceTrackerFragment.this.currentHost().showAlert("Add price tracked item error", errorInfo.getMessage());
                return;
            }
            reload();
        }

        @Override
        public void onPriceTrackDeleted(PriceTrackDeleted priceTrackDeleted, ErrorInfo errorInfo) {
            currentHost().hideProgress();
            if (errorInfo != null) {
                PriceTrackerFragment.this.currentHost().showAlert("Delete price tracked item error", errorInfo.getMessage());
                return;
            }
            reload();
        }

        @Override
        public void onPriceTrackUpdated(PriceTrackEdited priceTrackEdited, ErrorInfo errorInfo) {
            currentHost().hideProgress();
            if (errorInfo != null) {
                PriceTrackerFragment.this.currentHost().showAlert("Edit price tracked item error", errorInfo.getMessage());
                return;
            }
            reload();
        }

        @Override
        public void onEvent(QueryRequest request, String message) {
            PriceTrackerFragment.this.sendToHost("", message);
        }
    }

    private void onPullRefresh(PullToRefreshBase refreshView) {
        reload();
    }

    private void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
        // Find the item that was clicked
        final Object object = parent.getItemAtPosition(position);
        if (object instanceof JSONObject) {
            // Open the item
            final int gpid = ((JSONObject) object).optInt("gpid", 0);
            if (gpid > 0) {
                showProduct(gpid);
            }
        }
    }

    private void clearPendingState()
    {
    }

    /**
     * Displays a dialog where the desired sort order can be selected.
     */
    private void showSortDialog() {
        if (getActivity() == null) {
            return;
        }

        ArrayList<FilterOption> options = new ArrayList<FilterOption>();
        options.add((FilterOption)new FilterOption(1, "Price matches first").setTag(PriceTrackManager.SortOrder.PRICE_MATCH));
        options.add((FilterOption)new FilterOption(2, "Title").setTag(PriceTrackManager.SortOrder.TITLE));
        options.add((FilterOption)new FilterOption(3, "Most recent price change first").setTag(PriceTrackManager.SortOrder.PRICE_CHANGE_TIME));
        options.add((FilterOption)new FilterOption(4, "Newest releases first").setTag(PriceTrackManager.SortOrder.RELEASE_DATE_DESC));
        options.add((FilterOption)new FilterOption(5, "Oldest releases first").setTag(PriceTrackManager.SortOrder.RELEASE_DATE));
        options.add((FilterOption)new FilterOption(6, "Lowest price first").setTag(PriceTrackManager.SortOrder.PRICE));
        options.add((FilterOption)new FilterOption(7, "Highest price first").setTag(PriceTrackManager.SortOrder.PRICE_DESC));
        options.add((FilterOption)new FilterOption(8, "Lowest target price first").setTag(PriceTrackManager.SortOrder.MYPRICE));
        options.add((FilterOption)new FilterOption(9, "Highest target price first").setTag(PriceTrackManager.SortOrder.MYPRICE_DESC));
        options.add((FilterOption)new FilterOption(10, "Lowest price diff first").setTag(PriceTrackManager.SortOrder.PRICE_DIFF));
        options.add((FilterOption)new FilterOption(11, "Highest price diff first").setTag(PriceTrackManager.SortOrder.PRICE_DIFF_DESC));

        ItemListAdapter itemListAdapter = new ItemListAdapter(getActivity(), options);
        itemListAdapter.setViewBinder((ItemListAdapter.ItemBinder<FilterOption>)new ItemListAdapter.ItemBinder<FilterOption>() {
            @Override
            public void bind(ItemListAdapter.ItemViewHolder holder, FilterOption item) {
                if (holder.primaryText != null) {
                    holder.primaryText.setTextAppearance(android.R.style.TextAppearance_Medium);
                    holder.primaryText.setText(item.getText());
                }
                if (holder.secondaryText != null) {
                    holder.secondaryText.setText("");
                }
                if (holder.image != null) {
                    holder.image.setLayoutParams(new RelativeLayout.LayoutParams(0, -2));
                    holder.image.setVisibility(View.INVISIBLE);
                }
            }
        });
        itemListAdapter.setViewConfig(new ItemListAdapter.ItemRowLayout(LayoutIds.option_row, ViewIds.option_row_title, ViewIds.option_row_detail, ViewIds.option_row_accessory));

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setAdapter(itemListAdapter, (dialog, which) -> onSortOrderPicked(options, dialog, which));

        final AlertDialog dialog = builder.create();
        dialog.show();

        int selection = -1;
        for (int i = 0; i < options.size(); ++i) {
            if (options.get(i).getTag().equals(this.sortOrder)) {
                selection = i;
                break;
            }
        }
        if (selection >= 0 && dialog.getListView() != null) {
            dialog.getListView().setSelection(selection);
        }
    }

    public final void bindItems(JSONArray items, String message) {
        if (message != null && !message.isEmpty()) {
            messageView.setText(message);
            if (headerContainer != messageView.getParent()) {
                headerContainer.addView(messageView);
            }
        } else {
            messageView.setText("");
            if (headerContainer == messageView.getParent()) {
                headerContainer.removeView(messageView);
            }
        }

        // Group the items by category; price matches go to their own group first
        Map<Integer, List<JSONObject>> lists = new HashMap<Integer, List<JSONObject>>();
        for (int i = 0; i < items.length(); ++i) {
            final JSONObject item = items.optJSONObject(i);
            if (item != null) {
                int categoryId = item.optInt("categoryid");
                if (categoryId <= 0) {
                    continue;
                }
                final int pricematch = item.optInt("pricematch", 0);
                if (pricematch == 1) {
                    categoryId = -1;
                }
                List<JSONObject> list = lists.get(categoryId);
                if (list == null) {
                    list = new Vector<JSONObject>();
                    list.add(item);
                    lists.put(categoryId, list);
                } else {
                    list.add(item);
                }
            }
        }
        final Set<Integer> sorted = new TreeSet<Integer>(lists.keySet());

        List<MovieListAdapter2.Section> sectionsList = new Vector<MovieListAdapter2.Section>();
        for (Integer ix : sorted) {
            Category categoryInfo = Category.create(ix);
            String name;
            if (categoryInfo != null) {
                name = categoryInfo.getName();
            }
            else {
                name = this.getStringSafe(StringIds.category_other);
            }
            List<JSONObject> listItems = lists.get(ix);
            sectionsList.add(new MovieListAdapter2.Section(name, listItems));
        }

        if (adapter != null) {
            adapter.releaseCache();
            adapter.setListView(null);
            adapter = null;
        }

        if (getActivity() != null) {
            adapter = new MovieListAdapter2(getActivity(), sectionsList);
            adapter.setListView(listView);
            listView.setAdapter(adapter);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1 && data != null) {
            Bundle bundle = data.getExtras();
            if (resultCode == Activity.RESULT_OK) {
                Integer trid = (Integer)bundle.getSerializable("trid");
                Integer myPrice = (Integer)bundle.getSerializable("myPrice");
                Integer myPriceRage = (Integer)bundle.getSerializable("myPriceRange");
                PriceTrackManager.PriceTrackExpiration expiration = (PriceTrackManager.PriceTrackExpiration)bundle.getSerializable("expiration");
                // Validate arguments
                if (myPrice == null) {
                    myPrice = 0;
                }
                if (myPriceRage == null) {
                    myPriceRage = 0;
                }
                if (trid == null || trid <= 0) {
                    return;
                }
                // Update item
                this.getTracker().startUpdate(trid, myPrice, myPriceRage, expiration);
            }
            else if (resultCode == PriceTrackedItemEditActivity.removeResultCode) {
                final Integer trid = (Integer)bundle.getSerializable("trid");
                if (trid != null) {
                    this.deleteTrackedItem(trid);
                }
            }
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();

        // Switch depending on which menu item was clicked
        switch (item.getItemId()) {
            case 1:
                onDeleteItem(info.position);
                return true;
            case 2:
                openEditor(info.position);
                return true;
            default:
                return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(MenuIds.price_tracker, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(LayoutIds.price_tracker, container, false);
        this.setHasOptionsMenu(true);

        SharedPreferences prefs = getActivity().getSharedPreferences("MyMoviesPrefs", Context.MODE_PRIVATE);
        // Restore filter's sort order
        PriceTrackManager.SortOrder defaultSortOrder = PriceTrackManager.SortOrder.PRICE_MATCH;
        this.sortOrder = PriceTrackManager.SortOrder.fromValue(prefs.getInt("DefaultPricetrackerSortOrder", defaultSortOrder.getValue()));

        this.getTracker().setListener(new PriceTrackerCallback());

        headerContainer = (LinearLayout)view.findViewById(ViewIds.price_tracker_header);
        messageView = (TextView)view.findViewById(ViewIds.price_tracker_message);
        this.pullToRefreshList = (PullToRefreshListView)view.findViewById(ViewIds.price_tracker_list);
        this.pullToRefreshList.setOnRefreshListener((base) -> this.onPullRefresh(base));
        listView = this.pullToRefreshList.getRefreshableView();
        this.listView.setOnItemClickListener((parent, anyView, position, id) -> this.onItemClick(parent, anyView, position, id));
        this.registerForContextMenu(listView);

        this.reload();
        this.clearPendingState();
        return view;
    }

    @Override
    public void onDestroy() {
        if (adapter != null) {
            adapter.releaseCache();
            adapter.setListView(null);
            adapter = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == ViewIds.menu_sort) {
            this.showSortDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        this.getTracker().setListener(null);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.getTracker().setListener(new PriceTrackerCallback());
        this.clearPendingState();
        if (this.listView != null && this.listView.getCount() == 0) {
            this.reload();
        }
    }

    @Override
    public String getTitle() {
        return "Price tracker";
    }

    @Override
    public void onBackStackChanged() {
        super.onBackStackChanged();
        // Shown again after a page that detached the shared tracker's listener.
        this.getTracker().setListener(new PriceTrackerCallback());
        if (this.getCatalog().shouldRefresh()) {
            this.reload();
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View anyView, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, anyView, menuInfo);
        final AdapterView.AdapterContextMenuInfo info = (menuInfo instanceof AdapterView.AdapterContextMenuInfo) ? (AdapterView.AdapterContextMenuInfo)menuInfo : null;
        int inactive = 0;
        if (info != null && this.listView != null) {
            final Object object = this.listView.getItemAtPosition(info.position);
            if (object instanceof JSONObject) {
                inactive = ((JSONObject)object).optInt("inactive", 0);
            }
        }
        menu.add(0, 1, 0, StringIds.remove_item);
        if (inactive != 1) {
            menu.add(0, 2, 0, StringIds.edit_item);
        }
    }

    public void onDeleteItem(int position) {
        final Object object = this.listView.getItemAtPosition(position);
        if (object instanceof JSONObject) {
            final int trackingId = ((JSONObject)object).optInt("id");
            this.deleteTrackedItem(trackingId);
        }
    }

    public void deleteTrackedItem(int trackId) {
        this.getTracker().startDelete(trackId);
    }

    public final void openEditor(int position) {
        // Find the item that was clicked
        final Object object = this.listView.getItemAtPosition(position);
        if (object instanceof JSONObject) {
            final JSONObject item = (JSONObject)object;
            // Do not edit items that are no longer available
            if (item.optInt("inactive", 0) == 1) {
                return;
            }
            final Intent intent = new Intent(this.getActivity(), PriceTrackedItemEditActivity.class);
            intent.putExtra("trid", item.optInt("id"));
            intent.putExtra("gpid", item.optInt("gpid"));
            intent.putExtra("itemTitle", item.optString("title"));
            intent.putExtra("itemImageUrl", item.optString("coverurl0"));
            intent.putExtra("itemCountryCode", item.optString("countrycode"));
            intent.putExtra("itemCurrentPrice", item.optInt("price"));
            intent.putExtra("itemCurrency", item.optString("currency"));
            intent.putExtra("myPrice", item.optInt("myprice"));
            intent.putExtra("myPriceRange", item.optInt("pricerange"));
            PriceTrackManager.PriceTrackExpiration expiration = PriceTrackManager.PriceTrackExpiration.TEN_YEARS;
            final long expiretimestamp = item.optLong("expiretimestamp");
            if (expiretimestamp > 0L) {
                final Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                final long now = calendar.getTimeInMillis() / 1000L;
                final long trackDuration = expiretimestamp - now;
                if (trackDuration <= 604800L) {
                    expiration = PriceTrackManager.PriceTrackExpiration.ONE_WEEK;
                }
                else if (trackDuration <= 2592000L) {
                    expiration = PriceTrackManager.PriceTrackExpiration.ONE_MONTH;
                }
                else if (trackDuration <= 7776000L) {
                    expiration = PriceTrackManager.PriceTrackExpiration.THREE_MONTHS;
                }
                else if (trackDuration <= 15552000L) {
                    expiration = PriceTrackManager.PriceTrackExpiration.SIX_MONTHS;
                }
                else if (trackDuration <= 31104000L) {
                    expiration = PriceTrackManager.PriceTrackExpiration.ONE_YEAR;
                }
                else if (trackDuration <= 93312000L) {
                    expiration = PriceTrackManager.PriceTrackExpiration.THREE_YEARS;
                }
                else if (trackDuration <= 155520000L) {
                    expiration = PriceTrackManager.PriceTrackExpiration.FIVE_YEARS;
                }
            }
            intent.putExtra("expiration", expiration);
            this.startActivityForResult(intent, 1);
        }
    }

    public final PriceTrackManager getTracker() {
        if (this.tracker != null) {
            return this.tracker;
        }
        return this.tracker = this.getCatalog().getPriceTrackManager();
    }

    public final void onSortOrderPicked(final ArrayList<FilterOption> options, final DialogInterface dialog, final int which) {
        this.sortOrder = (PriceTrackManager.SortOrder) options.get(which).getTag();
        if (getActivity() != null) {
            SharedPreferences.Editor editor = getActivity().getSharedPreferences("MyMoviesPrefs", Context.MODE_PRIVATE).edit();
            editor.putInt("DefaultPricetrackerSortOrder", this.sortOrder.getValue());
            editor.apply();
        }

        reload();
    }

    public final void reload() {
        this.currentHost().hideProgress();
        this.getTracker().startLoading(this.sortOrder);
    }
}
