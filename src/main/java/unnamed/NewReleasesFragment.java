/*
 * Loads the server's new-release list and shows it as a list: onCreateView wires the row click and
 * calls loadReleases, the request calls back with either the loaded items or an error, and
 * onDestroyView detaches and cancels any request still running. The request field is non-null
 * while a load is outstanding, and releases keeps the raw JSON array whose order matches the
 * adapter rows.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The new releases the server lists for the logged-in user (drawer entry and push link of
 * MyMoviesActivity), in MovieListAdapter3's rows; a row opens its product page.
 */
public class NewReleasesFragment extends BaseFragment implements NewReleasesRequest.Listener {
    public ListView listView;
    public MovieListAdapter3 adapter;
    public NewReleasesRequest request;
    public JSONArray releases;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_new_releases, container, false);
        listView = (ListView) view.findViewById(ViewIds.new_releases_list);
        listView.setOnItemClickListener((parent, row, position, id) -> {
            // The click position indexes releases directly because the adapter rows were built
            // from it in the same order; a missing or zero gpid opens nothing.
            int gpid = releases.optJSONObject(position).optInt("gpid", 0);
            if (gpid > 0) {
                showProduct(gpid);
            }
        });
        loadReleases();
        return view;
    }

    @Override
    public void onDestroyView() {
        if (request != null) {
            // The listener is cleared before cancel so no callback reaches a fragment whose view
            // is gone.
            request.setListener(null);
            request.cancel();
            request = null;
        }
        if (adapter != null) {
            adapter.stopLoading();
            adapter.setListView(null);
            adapter = null;
        }
        super.onDestroyView();
    }

    @Override
    public String getTitle() {
        return "New releases";
    }

    public final void loadReleases() {
        // A load already running makes a second call do nothing.
        if (request != null) {
            return;
        }
        sendToHost("", "Loading...");
        request = new NewReleasesRequest();
        // The preference defaults to 1, which the request turns into imgsz "1".
        request.setCoverImagesMethod(getCatalog().getPreferences().getInt("ShowCoverImagesMethod", 1));
        request.setListener(this);
        request.start();
    }

    @Override
    public void onNewReleasesLoaded(NewReleasesRequest loaded) {
        request = null;
        currentHost().hideProgress();
        releases = loaded.getItems();
        ArrayList<MovieItem> items = new ArrayList<>();
        for (int i = 0; i < releases.length(); i++) {
            JSONObject release = releases.optJSONObject(i);
            items.add(new MovieItem(release.optString("title"), release.optString("originaltitle"),
                    release.optString("year"), release.optString("countrycode"), release.optString("collection"),
                    release.optString("coverurl0")));
        }
        // Without an attached activity no adapter is built, though releases is already kept.
        if (getActivity() != null) {
            adapter = new MovieListAdapter3(getActivity(), items);
            adapter.setListView(listView);
            listView.setAdapter(adapter);
        }
    }

    @Override
    public void onNewReleasesError(NewReleasesRequest failed, ErrorInfo error) {
        request = null;
        currentHost().hideProgress();
        currentHost().showAlert("New releases error", error.getMessage());
    }
}
