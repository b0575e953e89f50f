/*
 * Fragment base that keeps its hosting PageHost informed about which page is current. Lifecycle
 * callbacks (attach, activity creation, results, resume) mark this page current and push its
 * title. Destroying the view clears that mark only if this page still holds it. Data events hide
 * the host's progress, and payload events also show an alert built from the event info. Helpers
 * open product detail pages, show progress only while this page is current, and pick a default
 * sort order from stored preferences.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.cyridor.android.mymovies.MyMoviesActivity;
import com.gu.toolargetool.TooLargeTool;

/**
 * Base for pages shown inside a PageHost; every host call checks for null because host is set
 * only when attached to an Activity.
 */
public class BaseFragment extends Fragment implements Page {
    /**
     * Remains null until onAttach runs with an Activity context; the methods here read it through
     * currentHost rather than directly.
     */
    public PageHost host = null;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onAttach only marks the page current; the title is pushed here, once the activity
        // exists.
        PageHost host = currentHost();

        if (host != null) {
            host.setCurrentPage(this);
            host.setTitle(getTitle());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Re-claims the host after a result arrives, with the same steps as onActivityCreated and
        // onResume.
        PageHost host = currentHost();

        if (host != null) {
            host.setCurrentPage(this);
            host.setTitle(getTitle());
        }
    }

    @Override
    public void onAttach(Context context)  {
        super.onAttach(context);

        // A non-Activity context leaves host unset; an Activity that is not a PageHost fails
        // with a clearer message.
        if (context instanceof Activity){
            try {
                host = (PageHost) context;
            }
            catch (ClassCastException e) {
                throw new ClassCastException(context + " must implement " + PageHost.class.getName());
            }
        }

        // Reads back the field just assigned, so a non-Activity context does nothing further here.
        PageHost activity = currentHost();

        if (activity != null) {
            activity.setCurrentPage(this);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Runs after onAttach, so the host is expected to be set. The cast assumes the host is the
        // app's own activity class, whose Application is handed to TooLargeTool to start its
        // logging.
        TooLargeTool.startLogging(((MyMoviesActivity) this.currentHost()).getApplication());
    }

    @Override
    public void onStart()  {
        super.onStart();
    }

    @Override
    public void onBackStackChanged() {
    }

    @Override
    public void onDestroyView() {
        PageHost host = currentHost();
        // The identity check keeps a page whose view is being torn down from clearing a different
        // page that has already become current.
        if (host != null && host.getCurrentPage() == this) {
            host.setCurrentPage(null);
        }

        super.onDestroyView();
    }

    @Override
    public void onEvent(DataEvent event) {
    }

    @Override
    public void onChanged(DataEvent event) {
        PageHost host = currentHost();

        if (host != null) {
            // A finished data change ends any progress shown through sendToHost.
            host.hideProgress();
        }
    }

    @Override
    public void onPayload(DataEvent event, EventInfo info) {
        PageHost host = currentHost();

        if (host != null) {
            host.hideProgress();
            // info is dereferenced whenever a host exists, so callers must pass a non-null
            // EventInfo.
            host.showAlert(info.getTitle(), info.getMessage());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        PageHost host = currentHost();

        if (host != null) {
            host.setCurrentPage(this);
            host.setTitle(getTitle());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Returns null when detached, so callers must handle a missing service.
     */
    public AccountManager getCatalog() {
        PageHost host = currentHost();

        if (host != null) {
            return host.getDataService();
        }

        return null;
    }

    public PageHost currentHost() {
        return host;
    }

    /**
     * getString throws IllegalStateException when the fragment is not attached; an empty string is
     * returned instead, so callers need no attachment guard.
     */
    public String getStringSafe(int resourceId) {
        try {
            return getString(resourceId);
        } catch (IllegalStateException ex) {
            return "";
        }
    }

    /**
     * Only hides progress; the title and current-page state are left untouched.
     */
    public void refreshHost() {
        PageHost host = this.currentHost();

        if (host == null) {
            return;
        }

        host.hideProgress();
    }

    public void showFragment(Fragment fragment) {
        PageHost host = this.currentHost();

        if (host != null) {
            // Does nothing when detached, so navigation requests from a detached page are dropped.
            host.navigateToFragment2(this, fragment);
        }
    }

    @Override
    public String getTitle() {
        // Default empty title; subclasses override it to supply what onActivityCreated,
        // onActivityResult and onResume push to the host.
        return "";
    }

    public void showProduct(int productId) {
        // Uses -1 as the retailer, e.g. showProduct(42) stores globalProductId 42 and retailerId
        // -1.
        showProductDetail(productId, -1);
    }

    public void showProductDetail(int groupId, int webId) {
        ProductDetailFragment productDetailFragment = new ProductDetailFragment();
        // groupId is stored under globalProductId and webId under retailerId, so the parameter
        // names differ from the bundle keys.
        Bundle args = new Bundle();
        args.putInt("globalProductId", groupId);
        args.putInt("retailerId", webId);
        productDetailFragment.setArguments(args);
        showFragment(productDetailFragment);
    }

    public void sendToHost(String title, String detail) {
        PageHost host = currentHost();
        // Progress appears only while this page is current, so a background page cannot cover the
        // visible one.
        if (host != null && host.getCurrentPage() == this) {
            host.showProgress(title, detail);
        }
    }

    public SortOrder sortOrderFor(MovieInfo movieInfo) {
        // Without a context the preferences cannot be read, so title ascending is the fallback.
        if (getContext() == null) {
            return SortOrder.TITLE_ASC;
        }
        // A null movieInfo counts as unseen, and each null Boolean or id field counts as not
        // matching.
        boolean seen = false;

        // Items already seen sort by watch date instead of date added
        if (movieInfo != null &&
                ((movieInfo.getWatched() != null && movieInfo.getWatched()) ||
                        (movieInfo.getCtId() != null && movieInfo.getCtId() == 11138) ||
                        (movieInfo.getSeenInTheater() != null && movieInfo.getSeenInTheater()))) {
            seen = true;
        }

        // A missing key gives 1, so by default seen items sort by watch date descending and all
        // others by date added descending.
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("MyMoviesPrefs", Context.MODE_PRIVATE);
        int defaultCollectionSortOrder = sharedPreferences.getInt("DefaultCollectionSortOrder", 1);

        // Value 0 and anything outside 1 to 6 fall back to TITLE_ASC; only value 1 depends on
        // whether the movie counts as seen.
        switch (defaultCollectionSortOrder) {
            case 1:
                return seen ? SortOrder.DATEWATCHED_DESC : SortOrder.DATEADDED_DESC;
            case 2:
                return SortOrder.COMMENT_ASC;
            case 3:
                return SortOrder.PRODUCTIONYEAR_DESC;
            case 4:
                return SortOrder.RELEASEDATE_DESC;
            case 5:
                return SortOrder.RATING_DESC;
            case 6:
                return SortOrder.USERRATING_DESC;
            case 0:
            default:
                return SortOrder.TITLE_ASC;
        }
    }
}
