package unnamed;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * "Search online" (also the collection overview's site search): a search field and the site's
 * products found for the phrase, in rows like the scan result's; a product opens its page. An empty
 * phrase sends nothing.
 */
public class HomeFragment extends BaseFragment implements SearchRequest.Listener {
    public EditText searchField;
    public TextView statusText;
    public ListView resultList;
    public SearchRequest request;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(LayoutIds.fragment_home, container, false);
        searchField = (EditText) v.findViewById(ViewIds.search_text);
        statusText = (TextView) v.findViewById(ViewIds.search_status);
        resultList = (ListView) v.findViewById(ViewIds.search_results);
        // Both the keyboard action and the button go through search(), so the empty-phrase rule
        // holds for both.
        searchField.setOnEditorActionListener((view, actionId, event) -> onSearchAction(event));
        v.findViewById(ViewIds.search_button).setOnClickListener(button -> search());
        resultList.setOnItemClickListener((adapter, view, position, id) -> onItemClick(this, adapter, position));
        return v;
    }

    @Override
    public void onDestroyView() {
        // The request is detached before the views go, so a late answer cannot write to a view
        // that no longer exists.
        cancel(request);
        request = null;
        super.onDestroyView();
    }

    @Override
    public String getTitle() {
        return "Search online";
    }

    private boolean onSearchAction(KeyEvent event) {
        // The IME action comes without an event; a hardware Enter comes twice (down and up).
        if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
            search();
        }
        // Always true: the action counts as handled, so the field's default editor action never
        // runs.
        return true;
    }

    public final void search() {
        String phrase = searchField.getText().toString().trim();
        // An empty or blank phrase returns before cancelling, so an earlier search keeps running.
        if (phrase.isEmpty()) {
            return;
        }
        // Detach the previous search first so its late answer cannot overwrite this one's.
        cancel(request);
        if (currentHost() != null) {
            currentHost().hideKeyboard();
        }
        request = new SearchRequest();
        request.setPhrase(phrase);
        request.setListener(this);
        sendToHost("", "Searching...");
        request.start();
    }

    @Override
    public void onSearchFinished(SearchRequest finished, ErrorInfo error) {
        // Cleared first so a later cancel in onDestroyView does not touch a finished request.
        request = null;
        showResult(this, finished, error, statusText, resultList, "Products", "No products found.", " products found.");
    }

    /** A running search or deals request no longer answers the page. */
    static void cancel(SearchRequest request) {
        if (request != null) {
            // The listener is removed before cancel, so even an answer already under way reaches
            // no one.
            request.setListener(null);
            request.cancel();
        }
    }

    /**
     * Shows a finished search or deals request on the page: its error, else how many items it
     * found (noneText when none) and the items, in rows like the scan result's.
     */
    static void showResult(BaseFragment page, SearchRequest finished, ErrorInfo error, TextView status, ListView list,
            String section, String noneText, String countText) {
        if (page.currentHost() != null) {
            // Progress is hidden on error and on success alike.
            page.currentHost().hideProgress();
        }
        if (error != null) {
            status.setText(error.getMessage());
            return;
        }
        List<Object> items = finished.getItems();
        // The count shown is getTotalCount, not the number of rows in the list.
        status.setText(items.isEmpty() ? noneText : finished.getTotalCount() + countText);
        // A page without an activity still gets its status text but no list adapter.
        if (page.getActivity() != null) {
            List<ResultAdapter.ResultSection> sections = new ArrayList<ResultAdapter.ResultSection>();
            sections.add(new ResultAdapter.ResultSection(section, items));
            ResultAdapter adapter = new ResultAdapter(page.getActivity(), sections, false);
            adapter.setViewFactory(new ItemLinkListener(page.getActivity(), list));
            list.setAdapter(adapter);
        }
    }

    /** A product of the list opens its page. */
    static void onItemClick(BaseFragment page, AdapterView<?> adapter, int position) {
        Object item = adapter.getAdapter().getItem(position);
        // Only items with a positive group id open a page. Taps on other rows do nothing.
        if (item instanceof CollectableItem && ((CollectableItem) item).getGroupId() > 0) {
            page.showProduct(((CollectableItem) item).getGroupId());
        }
    }
}
