/*
 * Lists the deals that match the saved deals filter and reloads them whenever that filter changes.
 * onCreateView loads the saved filter, or a default one, and starts load. The menu opens the
 * filter editor with the current filter. An OK result from the editor stores the returned filter,
 * saves it and calls load again. load cancels any running request before starting a new one, and
 * onSearchFinished hands the results to HomeFragment for display. A tapped deal is handled by
 * HomeFragment.onItemClick.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cyridor.android.mymovies.DealsFilterEditActivity;

/**
 * "Deals" (also the collection overview's deals row): the deals the server lists for the deals
 * filter kept in the "AmazonDealsFilter" preference; the menu opens DealsFilterEditActivity, whose
 * saved filter reloads the list; a deal opens its product page.
 */
public class StatsFragment extends BaseFragment implements SearchRequest.Listener {
    /**
     * This code matches the result of the filter editor in onActivityResult.
     */
    public static final int REQUEST_CODE_FILTER = 1;

    public TextView statusText;
    public ListView dealsList;
    public AmazonDealsFilter filter;
    public DealsRequest request;

    public static StatsFragment newInstance() {
        return new StatsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(LayoutIds.fragment_deals, container, false);
        setHasOptionsMenu(true);
        statusText = (TextView) v.findViewById(ViewIds.deals_status);
        dealsList = (ListView) v.findViewById(ViewIds.deals_list);
        dealsList.setOnItemClickListener((adapter, view, position, id) -> HomeFragment.onItemClick(this, adapter, position));
        // load returns null when no filter has been saved, and a new default filter is used in
        // that case.
        filter = AmazonDealsFilter.load(getActivity());
        if (filter == null) {
            filter = new AmazonDealsFilter();
        }
        load();
        return v;
    }

    @Override
    public void onDestroyView() {
        // The running request is cancelled and dropped when the view goes away, so that no later
        // result is shown in views that no longer exist.
        HomeFragment.cancel(request);
        request = null;
        super.onDestroyView();
    }

    @Override
    public String getTitle() {
        return "Deals";
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(MenuIds.deals, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The editor is started only while the fragment is attached, because the Intent needs the
        // activity as its context.
        if (item.getItemId() == ViewIds.menu_deals_filter && getActivity() != null) {
            Intent intent = new Intent(getActivity(), DealsFilterEditActivity.class);
            intent.putExtra("dealsFilter", filter);
            startActivityForResult(intent, REQUEST_CODE_FILTER);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The instanceof check rejects a missing extra or one of another type, so a cancelled or
        // empty result leaves the current filter untouched.
        if (requestCode == REQUEST_CODE_FILTER && resultCode == Activity.RESULT_OK && data != null
                && data.getSerializableExtra("dealsFilter") instanceof AmazonDealsFilter) {
            filter = (AmazonDealsFilter) data.getSerializableExtra("dealsFilter");
            // The filter is saved before reloading, so that a later onCreateView starts from the
            // edited filter.
            filter.save(getActivity());
            load();
        }
    }

    public final void load() {
        // Any earlier request is cancelled first, so only one deals request runs at a time.
        HomeFragment.cancel(request);
        request = new DealsRequest();
        request.setFilter(filter);
        request.setListener(this);
        sendToHost("", "Loading deals...");
        request.start();
    }

    @Override
    public void onSearchFinished(SearchRequest finished, ErrorInfo error) {
        // The field is cleared so that onDestroyView and the next load do not cancel a request
        // that has already finished.
        request = null;
        // The page's title, the text shown for an empty list and the " deals" suffix are passed
        // along with the request and its error.
        HomeFragment.showResult(this, finished, error, statusText, dealsList, "Deals", "No deals match the filter.", " deals");
    }
}
