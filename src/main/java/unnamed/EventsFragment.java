/*
 * Shows a paged list of forum events in a pull-to-refresh list and opens an event's url when its
 * row is tapped. loadEvents starts one EventsRequest at a time from offset, with pendingRequest as
 * the guard, and onEventsLoaded or onEventsFailed then clears it. A pull resets offset to zero and
 * replaces the list, while a footer tap raises offset to append the next page. The footer, with
 * its remaining count, is attached only while fewer events are held than totalCount. onPause
 * cancels any request and records the scroll row that later loads and onResume restore.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventsFragment extends BaseFragment implements EventsRequest.Listener {
    public PullToRefreshListView pullToRefreshView;
    public ListView listView;
    public EventsAdapter eventAdapter;
    public View footerView;
    public ProgressBar loadingSpinner;
    public TextView footerLabel;
    public TextView footerCountText;
    /**
     * Events gathered from every loaded page; created on the first result and cleared whenever a
     * result reports offset zero.
     */
    public List events;
    /**
     * Set while a request is in flight; loadEvents does nothing until a callback or onPause clears
     * it.
     */
    public EventsRequest pendingRequest;
    /**
     * Seconds since the epoch, renewed only on first-page loads and sent as each request's
     * timestamp, so appended pages share it.
     */
    public long lastRefreshTime;
    public int savedScrollPosition;
    /**
     * Page index, not an item count: a footer tap adds one, refreshes reset it to zero, and each
     * result overwrites it with the offset it reports.
     */
    public int offset;
    public int totalCount;

    // onCreateView: inflate layout, set up pull-to-refresh, the list and its footer view,
    // set up callbacks, and load initial events.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_events, container, false);
        lastRefreshTime = System.currentTimeMillis() / 1000L;
        savedScrollPosition = 0;
        pullToRefreshView = view.findViewById(ViewIds.pull_refresh_list);
        pullToRefreshView.setOnRefreshListener(this::onPullRefresh);
        listView = pullToRefreshView.getRefreshableView();
        listView.setOnItemClickListener(this::onEventClick);
        // Inflated without a parent and kept detached; onEventsLoaded attaches it only while more
        // events remain.
        footerView = LayoutInflater.from(getContext()).inflate(LayoutIds.list_footer, null);
        footerView.setOnClickListener(this::onFooterClick);
        loadingSpinner = footerView.findViewById(ViewIds.footer_progress);
        loadingSpinner.setVisibility(View.INVISIBLE);
        footerLabel = footerView.findViewById(ViewIds.footer_label);
        footerLabel.setText(getString(StringIds.footer_title));
        footerCountText = footerView.findViewById(ViewIds.footer_count);
        footerCountText.setText("");
        offset = 0;
        loadEvents();
        onViewsReady();
        return view;
    }


    // onDestroyView: detach adapter and call super.
    @Override
    public void onDestroyView() {
        if (eventAdapter != null) {
            eventAdapter.setListView(null);
            eventAdapter = null;
        }
        super.onDestroyView();
    }


    // onPause: cancel pending request, stop refreshing spinner, and scroll position is saved.
    @Override
    public void onPause() {
        // Recorded before the request is cancelled so onResume and the next load can return to
        // this row.
        savedScrollPosition = listView.getFirstVisiblePosition();
        if (pendingRequest != null) {
            pendingRequest.setListener(null);
            pendingRequest.cancel();
            pendingRequest = null;
        }
        // With the request dropped, the spinners are stopped here rather than in a result
        // callback.
        pullToRefreshView.onRefreshComplete();
        loadingSpinner.setVisibility(View.INVISIBLE);
        currentHost().hideProgress();
        super.onPause();
    }


    // onResume: restore scroll position; if list is empty, reload events.
    @Override
    public void onResume() {
        super.onResume();
        listView.setSelectionFromTop(savedScrollPosition, 0);
        // An empty list, for instance after a pause cancelled the first load, starts over from the
        // first page.
        if (listView != null && listView.getCount() == 0) {
            offset = 0;
            loadEvents();
        }
    }


    // getTitle: return "Forum events".
    @Override
    public String getTitle() {
        return "Forum events";
    }

    @Override
    public void onEventsLoaded(EventsRequest req) {
        // Handle successful events load
        currentHost().hideProgress();
        pullToRefreshView.onRefreshComplete();
        loadingSpinner.setVisibility(View.INVISIBLE);
        totalCount = req.getTotalCount();
        offset = req.getOffset();
        JSONArray dataArray = req.getResults();
        if (events == null) events = new Vector<JSONObject>();
        // A result at offset zero replaces the list; any other offset appends to it.
        if (offset == 0) events.clear();
        for (int i = 0; i < dataArray.length(); i++) {
            JSONObject item = dataArray.optJSONObject(i);
            if (item != null) events.add(item);
        }
        // Example: totalCount 50 with 20 events held gives 30, so the footer shows that count with
        // its suffix and stays attached.
        int remaining = totalCount - events.size();
        if (remaining > 0) {
            String footerText = remaining + " " + getStringSafe(StringIds.remaining_suffix);
            footerCountText.setText(footerText);
            // Removing before adding keeps a single copy of the footer when consecutive pages both
            // leave events remaining.
            listView.removeFooterView(footerView);
            listView.addFooterView(footerView);
        } else {
            listView.removeFooterView(footerView);
        }
        // The adapter is rebuilt over the whole events list on every result; without a context
        // none is set.
        if (eventAdapter != null) {
            eventAdapter.setListView(null);
            eventAdapter = null;
        }
        if (getContext() != null) {
            eventAdapter = new EventsAdapter(getContext(), events);
            eventAdapter.setListView(listView);
            listView.setAdapter(eventAdapter);
        }
        int scrollPos = savedScrollPosition;
        // For an appended page, scroll one row past the position saved in loadEvents, e.g. 12
        // becomes 13.
        if (offset > 0) {
            scrollPos++;
        }
        listView.setSelectionFromTop(scrollPos, 0);
        // Clearing the marker lets the next pull or footer tap start a request.
        if (pendingRequest != null) {
            pendingRequest.setListener(null);
            pendingRequest = null;
        }
    }

    @Override
    public void onEventsFailed(EventsRequest req, RequestError error) {
        pullToRefreshView.onRefreshComplete();
        loadingSpinner.setVisibility(View.INVISIBLE);
        currentHost().hideProgress();
        currentHost().showAlert("User events error", error.getMessage());
        // The failed page is asked for again on the next footer tap.
        if (offset > 0) {
            // Example: a tap moves offset from 2 to 3; the failure returns it to 2, so the next
            // tap sends 3 again.
            offset--;
        }
        if (pendingRequest != null) {
            pendingRequest.setListener(null);
            pendingRequest = null;
        }
    }

    /**
     * Starts an async fetch of forum events (paged by offset).
     */
    public final void loadEvents() {
        if (isRequestPending()) return;
        // A later page keeps the current scroll row and shows the footer spinner; a first page
        // takes a new timestamp and scrolls to the top.
        if (offset > 0) {
            savedScrollPosition = listView.getFirstVisiblePosition();
            loadingSpinner.setVisibility(View.VISIBLE);
        } else {
            lastRefreshTime = System.currentTimeMillis() / 1000L;
            savedScrollPosition = 0;
            loadingSpinner.setVisibility(View.INVISIBLE);
        }
        sendToHost("", "Loading...");
        pendingRequest = new EventsRequest();
        pendingRequest.setUserId(0L);
        pendingRequest.setTimestamp(lastRefreshTime);
        // The stored token from the catalog goes with each request.
        String stored = getCatalog().getToken();
        pendingRequest.setToken(stored);
        pendingRequest.setOffset(offset);
        pendingRequest.setListener(this);
        pendingRequest.start();
    }

    private boolean isRequestPending() {
        return pendingRequest != null;
    }

    private void onPullRefresh(PullToRefreshBase refreshView) {
        offset = 0;
        loadEvents();
    }

    private void onEventClick(AdapterView parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // Rows without a JSONObject, such as the footer, whose item is null, are ignored.
        if (item instanceof JSONObject) {
            JSONObject eventObj = (JSONObject) item;
            String eventUrl = eventObj.optString("url");
            // optString yields an empty string for a missing url, so such events do nothing on
            // tap.
            if (!eventUrl.trim().isEmpty()) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(eventUrl)));
                } catch (ActivityNotFoundException e) {
                    currentHost().showAlert("Forum events error", "There's a problem opening the forum page.");
                }
            }
        }
    }

    private void onFooterClick(View v) {
        offset++;
        loadEvents();
    }

    private void onViewsReady() {}
}
