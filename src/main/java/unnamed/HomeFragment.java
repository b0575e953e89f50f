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

import org.json.JSONArray;
import org.json.JSONObject;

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
        searchField.setOnEditorActionListener((view, actionId, event) -> onSearchAction(event));
        v.findViewById(ViewIds.search_button).setOnClickListener(button -> search());
        resultList.setOnItemClickListener((adapter, view, position, id) -> onResultItemClick(adapter, position));
        return v;
    }

    @Override
    public void onDestroyView() {
        if (request != null) {
            request.setListener(null);
            request.cancel();
            request = null;
        }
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
        return true;
    }

    public final void search() {
        String phrase = searchField.getText().toString().trim();
        if (phrase.isEmpty()) {
            return;
        }
        if (request != null) {
            request.setListener(null);
            request.cancel();
        }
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
        request = null;
        if (currentHost() != null) {
            currentHost().hideProgress();
        }
        if (error != null) {
            statusText.setText(error.getMessage());
            return;
        }
        // Each result is read as a collection item of its category, as the scan result does.
        List<Object> items = new ArrayList<Object>();
        JSONArray results = finished.getResults();
        for (int i = 0; i < results.length(); i++) {
            JSONObject result = results.optJSONObject(i);
            CollectableItem item = result != null ? CollectableItem.create(result.optInt("categoryid")) : null;
            if (item != null && item.parseJson(result)) {
                items.add(item);
            }
        }
        statusText.setText(items.isEmpty() ? "No products found." : finished.getTotalCount() + " products found.");
        if (getActivity() != null) {
            List<ResultAdapter.ResultSection> sections = new ArrayList<ResultAdapter.ResultSection>();
            sections.add(new ResultAdapter.ResultSection("Products", items));
            ResultAdapter adapter = new ResultAdapter(getActivity(), sections, false);
            adapter.setViewFactory(new ItemLinkListener(getActivity(), resultList));
            resultList.setAdapter(adapter);
        }
    }

    private void onResultItemClick(AdapterView<?> adapter, int position) {
        Object item = adapter.getAdapter().getItem(position);
        if (item instanceof CollectableItem && ((CollectableItem) item).getGroupId() > 0) {
            showProduct(((CollectableItem) item).getGroupId());
        }
    }
}
