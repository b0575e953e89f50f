/*
 * Shows a paged news list with pull-to-refresh and a load-more footer, and opens an article's url
 * in a viewing activity when it is tapped. loadNews starts at most one NewsRequest at a time for
 * page offset, with this fragment as the listener. onNewsLoaded or onNewsError then handles the
 * result and clears newsRequest, which is what lets the next load start. Pull-to-refresh, creation
 * and resuming with an empty list load page 0, and footer taps ask for the next page. onPause
 * cancels any request in flight and saves the scroll position that later loads restore.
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

public class NewsFragment extends BaseFragment implements NewsRequest.NewsRequestListener{

    // UI components
    public PullToRefreshListView pullToRefreshList;
    public ListView listView;
    public View footerView;
    public TextView footerLabel;
    public TextView footerCountText;
    public ProgressBar loadingBar;

    // Adapter and data
    public ArticleListAdapter newsAdapter;
    /**
     * Article JSONObjects gathered across pages; cleared when page 0 arrives.
     */
    public List newsItems;
    public NewsRequest newsRequest;

    // Pagination and timing
    public int offset;
    public int totalCount;
    /**
     * Seconds since the epoch; reset only by page-0 loads and sent as the request timestamp, so
     * later pages reuse the same value.
     */
    public long lastRefreshTime;
    public int firstVisiblePosition;


    /**
     * A non-null request means one is in flight, and loadNews ignores calls while this holds.
     */
    private boolean isRequestPending() {
        return newsRequest != null;
    }

    private void onPullRefresh(PullToRefreshBase base) {
        offset = 0;
        loadNews();
    }

    private void onNewsItemClick(AdapterView parent, View view, int pos, long id) {
        Object item = parent.getItemAtPosition(pos);
        if (item instanceof JSONObject) {
            JSONObject obj = (JSONObject) item;
            String url = obj.optString("url");

            // Items with a blank url do nothing; optString yields "" when the key is absent.
            if (!url.trim().isEmpty()) {
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    url = "http://" + url;
                }
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    currentHost().showAlert("News error", "There's a problem opening the news page.");
                }
            }
        }
    }

    private void onFooterClick(View view) {
        if (listView.getAdapter() instanceof ArticleListAdapter) {
            ((ArticleListAdapter) listView.getAdapter()).cancelTasks();
        }
        // The page index moves forward before loading; onNewsError steps it back if the load
        // fails.
        offset++;
        loadNews();
    }

    private void initFooterHook() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView;
        NewsFragment fragment = this;

        rootView = inflater.inflate(LayoutIds.fragment_news, container, false);

        lastRefreshTime = System.currentTimeMillis() / 1000L;
        firstVisiblePosition = 0;

        // Setup PullToRefresh
        pullToRefreshList = rootView.findViewById(ViewIds.news_list);
        pullToRefreshList.setOnRefreshListener(base -> fragment.onPullRefresh(base));

        listView = pullToRefreshList.getRefreshableView();
        listView.setOnItemClickListener((parent, view, pos, id) -> fragment.onNewsItemClick(parent, view, pos, id));

        // Footer setup
        footerView = LayoutInflater.from(getActivity()).inflate(LayoutIds.list_footer, null);
        footerView.setOnClickListener(v -> fragment.onFooterClick(v));

        loadingBar = footerView.findViewById(ViewIds.footer_progress);
        loadingBar.setVisibility(View.INVISIBLE);

        footerLabel = footerView.findViewById(ViewIds.footer_label);

        footerLabel.setText(getStringSafe(StringIds.load_more));

        footerCountText = footerView.findViewById(ViewIds.footer_count);
        footerCountText.setText("");

        offset = 0;
        loadNews();

        initFooterHook();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        if (newsAdapter != null) {
            newsAdapter.cancelTasks();
            newsAdapter.setListView(null);
            newsAdapter = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        firstVisiblePosition = listView.getFirstVisiblePosition();

        if (newsRequest != null) {
            // Clearing the listener before cancelling keeps a late result from reaching a paused
            // fragment.
            newsRequest.setListener(null);
            newsRequest.cancel();
            newsRequest = null;
        }

        pullToRefreshList.onRefreshComplete();
        loadingBar.setVisibility(View.INVISIBLE);
        currentHost().hideProgress();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        listView.setSelectionFromTop(firstVisiblePosition, 0);

        // Reloads from page 0 when the list is empty, for example after onPause cancelled the
        // first load.
        if (listView != null && listView.getCount() == 0) {
            offset = 0;
            loadNews();
        }
    }

    @Override
    public String getTitle() {
        return "News";
    }

    @Override
    public void onNewsLoaded(NewsRequest request) {
        currentHost().hideProgress();
        pullToRefreshList.onRefreshComplete();
        loadingBar.setVisibility(View.INVISIBLE);

        totalCount = request.getTotalCount();
        // The request's page number becomes the current offset, so the next footer tap asks for
        // the page after it.
        offset = request.getPage();

        JSONArray items = request.getItems();
        if (newsItems == null) {
            newsItems = new Vector();
        }
        if (offset == 0) {
            newsItems.clear();
        }

        for (int i = 0; i < items.length(); i++) {
            JSONObject article = items.optJSONObject(i);
            // Entries that are not JSON objects are skipped and do not count toward the loaded
            // total.
            if (article != null) {
                newsItems.add(article);
            }
        }

        // Example: totalCount 50 with 20 items loaded leaves 30, so the footer shows "30 "
        // followed by the more_items text.
        int remaining = totalCount - newsItems.size();
        if (remaining > 0) {
            String message = remaining + " " + getStringSafe(StringIds.more_items);
            footerCountText.setText(message);
            // Removing before adding keeps the footer attached exactly once across repeated loads.
            listView.removeFooterView(footerView);
            listView.addFooterView(footerView);
        } else {
            listView.removeFooterView(footerView);
        }

        // A new adapter is built on every load; the old one has its tasks cancelled and is
        // detached first.
        if (newsAdapter != null) {
            newsAdapter.cancelTasks();
            newsAdapter.setListView(null);
            newsAdapter = null;
        }

        // No adapter is created when the fragment has no activity.
        if (getActivity() != null) {
            newsAdapter = new ArticleListAdapter(getActivity(), newsItems);
            newsAdapter.setListView(listView);
            listView.setAdapter(newsAdapter);
        }

        int restorePos = firstVisiblePosition;
        // After a later page, the list scrolls to one row below the position saved in loadNews.
        if (offset > 0) {
            restorePos++;
        }
        listView.setSelectionFromTop(restorePos, 0);

        // Clearing newsRequest last allows the next loadNews call to proceed.
        if (newsRequest != null) {
            newsRequest.setListener(null);
            newsRequest = null;
        }
    }

    public final void loadNews() {
        if (isRequestPending()) {
            return;
        }

        // A later page keeps the current scroll position and shows the footer spinner; page 0
        // takes a new timestamp and returns to the top.
        if (offset > 0) {
            firstVisiblePosition = listView.getFirstVisiblePosition();
            loadingBar.setVisibility(View.VISIBLE);
        } else {
            lastRefreshTime = System.currentTimeMillis() / 1000L;
            firstVisiblePosition = 0;
            loadingBar.setVisibility(View.INVISIBLE);
        }

        sendToHost("", "Loading...");

        newsRequest = new NewsRequest();
        newsRequest.setStartId(0L);
        newsRequest.setTimestamp(lastRefreshTime);
        newsRequest.setRequestKey(getCatalog().getRequestKey());
        newsRequest.setPage(offset);
        // The listener is attached before prepareRequest so results are delivered to this
        // fragment.
        newsRequest.setListener(this);
        newsRequest.prepareRequest();
    }

    @Override
    public void onNewsError(NewsRequest request, ErrorInfo error) {
        pullToRefreshList.onRefreshComplete();
        loadingBar.setVisibility(View.INVISIBLE);
        currentHost().hideProgress();

        getCatalog().reportError("News error", error);

        // The failed page is asked for again on the next footer tap.
        if (offset > 0) {
            offset--;
        }

        if (newsRequest != null) {
            newsRequest.setListener(null);
            newsRequest = null;
        }
    }
}
