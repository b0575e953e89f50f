/*
 * Shows one catalogue product and lets the user add it to their collection, rate it, track its
 * store prices, share it and open its store and reference links. onCreateView reads the product
 * and retailer IDs, detaches the content sections and calls loadProduct. ProductListener stores
 * the returned JSON in productData and hands it to populateProduct, which refills the sections and
 * re-attaches those that got content. Editor activities return through onActivityResult, which
 * sends requests to the catalog or the price-track manager; confirmed collection changes arrive in
 * onChanged, which writes the local database and calls refreshCollectionStatus. Listeners are set
 * in onCreateView and onResume and cleared in onPause.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Browser;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.cyridor.android.mymovies.CollectableItemEditActivity;
import com.cyridor.android.mymovies.PriceTrackedItemEditActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Set;
import java.util.TimeZone;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds the loaded product as shared state. populateProduct sets productData's companions
 * productUrl, movieId, ratingItemId and the store identifier, and the click handlers, menu actions
 * and price-track editor read them later, so those handlers do little until a product has loaded.
 */
public class ProductDetailFragment extends BaseFragment {
    /**
     * These keys serve both the fragment arguments and the saved instance state; onCreateView
     * checks the arguments first and reads the saved state only when no arguments were supplied.
     */
    private static final String STATE_GLOBAL_PRODUCT_ID = "globalProductId";
    private static final String STATE_RETAILER_ID = "retailerId";
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult; the add and
     * edit variants differ in which extras come back and in which catalog or price-track call
     * follows.
     */
    private static final int REQUEST_CODE_COLLECTION_ADD = 1;
    private static final int REQUEST_CODE_COLLECTION_EDIT = 2;
    private static final int REQUEST_CODE_PRICE_TRACK_ADD = 3;
    private static final int REQUEST_CODE_PRICE_TRACK_EDIT = 4;
    /**
     * Filled from the default display in onCreateView; populateProduct reads densityDpi from it to
     * size the rating stars image.
     */
    public DisplayMetrics displayMetrics;
    public PullToRefreshScrollView pullToRefresh;
    /**
     * Global product ID being shown; null when neither the arguments nor the saved state held one,
     * in which case loadProduct requests ID 0.
     */
    public Integer productId;
    /**
     * Local collection database, queried by editCollection, openCollectionEditor and
     * refreshCollectionStatus, and written by onChanged once the server confirms an add, edit or
     * removal.
     */
    public CollectionDbAdapter collectionStore;
    /**
     * Last successfully loaded product JSON, set by ProductListener.onProductLoaded; it stays null
     * until then, and addProductToCollection and openPriceTrackEditor return early while it is
     * null.
     */
    public JSONObject productData;
    /**
     * Product page URL from the "url" field, used by the link view, copyLink, shareProduct and as
     * the fallback target of every store row.
     */
    public String productUrl;
    public TextView errorText;
    public ProgressBar loadingProgress;
    public LinearLayout contentLayout;
    public View headerView;
    public Button rateButton;
    public ImageView coverImage;
    public ImageView countryFlagImage;
    public ImageView formatIconImage;
    public TextView titleText;
    public TextView ratingScoreText;
    public ImageView ratingStarsImage;
    public TextView userRatingText;
    public LinearLayout storePricesLayout;
    public LinearLayout descriptionLayout;
    /**
     * The open rating dialog, if any; kept so that a new dialog replaces the previous one and so
     * that onPause can dismiss it.
     */
    public AlertDialog activeDialog;
    /**
     * Loader for the current cover; replaced on each populateProduct and detached in onPause, so
     * bitmaps that a discarded loader delivers late no longer reach its callback.
     */
    public ImageLoader imageLoader;
    /**
     * Retailer passed in by the caller, -1 when absent; a positive value is appended to the store
     * fallback link and lets the matching secondary store show next to the first store.
     */
    public int retailerId;
    /**
     * Set by each RatingEvent in onChanged; while true the rate button deletes the rating instead
     * of opening the dialog.
     */
    public boolean userRated;
    /**
     * ID sent with rating requests; 0 means the product can't be rated, which keeps the rating
     * section off the page and makes the rate actions send nothing.
     */
    public int movieId;
    /**
     * Non-zero only when the rating belongs to a movie linked from a non-movie product; it then
     * carries that product's own ID next to movieId.
     */
    public int ratingItemId;
    /**
     * Identifier read from the first store block in populateProduct; null when that block or its
     * "asin" key is missing, which keeps that store's row off the page.
     */
    public String amazonAsin;
    public PriceTrackManager priceTrackManager;
    public ProductManager productManager;
    public LinearLayout ratingLayout;
    public LinearLayout detailsLayout;
    public LinearLayout castLayout;
    public LinearLayout ownedLayout;
    public LinearLayout appealLayout;
    public LinearLayout releaseDatesLayout;
    public LinearLayout tagLayout;
    public LinearLayout boxOfficeLayout;
    public LinearLayout linksLayout;
    public View titleView;
    public View collectionView;
    public TextView collectionStatusText;
    public ProgressBar collectionProgress;
    public View productLinkView;

    /**
     * Fetches the manager from the catalog once and caches it, so the listener set in onResume and
     * cleared in onPause targets the cached instance.
     */
    private PriceTrackManager getPriceTrackManager() {
        if (priceTrackManager != null) {
            return priceTrackManager;
        }

        priceTrackManager = getCatalog().getPriceTrackManager();

        return priceTrackManager;
    }

    /**
     * Pull-to-refresh simply re-requests the product; the refresh animation is stopped in
     * ProductListener.onProductLoaded, on success and on error alike.
     */
    private void onPullRefresh(PullToRefreshBase refreshView) {
        loadProduct();
    }

    private void onCollectionClick(View clickedView) {
        editCollection();
    }

    /**
     * Passes productUrl explicitly; openUrl would fall back to it anyway when the given URI is
     * blank.
     */
    private void onLinkClick(View clickedView) {
        openUrl(clickedView, productUrl);
    }

    /**
     * Turns an editor's result into a server request; nothing is written to the local database
     * here. For collection changes the status text is swapped for a spinner, which stays until
     * refreshCollectionStatus runs after the matching event reaches onChanged or onPayload, and
     * editCollection ignores taps in the meantime.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The add branch acts on any resultCode; it only proceeds when data is present and the
        // category, product and ctid extras all came back.
        if (requestCode == REQUEST_CODE_COLLECTION_ADD) {
            if (data == null) {
                return;
            }

            // Each extra has a default: -1 for IDs, dates and counts, false for the flags and 0
            // for the price in cents, so a missing ID can be told apart from a real one.
            Bundle bundle = data.getExtras();
            int categoryId = bundle.getInt("categoryId", -1);
            int pid = bundle.getInt("productId", -1);
            int ctid = bundle.getInt("ctid", -1);
            long dateAdded = bundle.getLong("dateadded", -1);
            boolean hasWatched = bundle.getBoolean("watched", false);
            long dateWatched = bundle.getLong("datewatched", -1);
            String comment = bundle.getString("comment");
            int priceInCents = bundle.getInt("price", 0);
            String priceComment = bundle.getString("pricecomment");
            boolean exclude = bundle.getBoolean("exclude", false);

            boolean seenInTheater = bundle.getBoolean("seenintheater", false);
            long dateRewatched = bundle.getLong("daterewatched", -1L);
            int retailerId = bundle.getInt("retailerId", -1);
            int watchedCount = bundle.getInt("watchedCount", -1);

            // All three IDs must be present; for example a bundle without "ctid" leaves ctid at
            // -1, nothing is sent and the spinner is never shown for that incomplete result.
            if (categoryId != -1 && pid != -1 && ctid != -1) {
                collectionStatusText.setVisibility(View.INVISIBLE);
                collectionProgress.setVisibility(View.VISIBLE);
                getCatalog().addCollectionItem(
                        categoryId,
                        pid,
                        ctid,
                        dateAdded,
                        hasWatched,
                        dateWatched,
                        comment,
                        priceInCents,
                        priceComment,
                        exclude,
                        seenInTheater,
                        retailerId,
                        dateRewatched,
                        watchedCount
                );
            }
        } else if (requestCode == REQUEST_CODE_COLLECTION_EDIT) {
            // Edit results come in two forms: RESULT_OK carries the full edited item, while the
            // editor's remove code carries only the category and product IDs needed to delete it.
            if (resultCode == Activity.RESULT_OK) {

                if (data == null) {
                    return;
                }

                Bundle bundle = data.getExtras();
                int categoryId = bundle.getInt("categoryId", -1);
                int pid = bundle.getInt("productId", -1);
                int ctid = bundle.getInt("ctid", -1);
                long dateAdded = bundle.getLong("dateadded", -1);
                boolean hasWatched = bundle.getBoolean("watched", false);
                long dateWatched = bundle.getLong("datewatched", -1);
                String comment = bundle.getString("comment");
                int priceInCents = bundle.getInt("price", 0);
                String priceComment = bundle.getString("pricecomment");
                boolean exclude = bundle.getBoolean("exclude", false);

                boolean seenInTheater = bundle.getBoolean("seenintheater", false);
                long dateRewatched = bundle.getLong("daterewatched", -1L);
                int retailerId = bundle.getInt("retailerId", -1);
                int watchedCount = bundle.getInt("watchedCount", -1);

                if (categoryId != -1 && pid != -1 &&
                        ctid != -1) {
                    collectionStatusText.setVisibility(View.INVISIBLE);
                    collectionProgress.setVisibility(View.VISIBLE);
                    getCatalog().updateCollectionItem(
                            categoryId,
                            pid,
                            ctid,
                            dateAdded,
                            hasWatched,
                            dateWatched,
                            comment,
                            priceInCents,
                            priceComment,
                            exclude,
                            seenInTheater,
                            retailerId,
                            dateRewatched,
                            watchedCount
                    );
                }
            } else if (resultCode == CollectableItemEditActivity.removeResultCode) {
                if (data == null) {
                    return;
                }

                Bundle bundle = data.getExtras();
                int categoryId = bundle.getInt("categoryId", -1);
                int pid = bundle.getInt("productId", -1);

                // Removal needs only the category and product; the local row is deleted later in
                // onChanged, once the ItemRemovedEvent arrives.
                if (categoryId != -1 && pid != -1) {
                    collectionStatusText.setVisibility(View.INVISIBLE);
                    collectionProgress.setVisibility(View.VISIBLE);
                    getCatalog().removeCollectionItem(categoryId, pid);
                }
            }
        } else if (requestCode == REQUEST_CODE_PRICE_TRACK_ADD) {
            if (data == null) {
                return;
            }

            Bundle bundle = data.getExtras();

            // Extras are read with getSerializable and cast, so a missing key yields null; only a
            // positive gpid starts tracking, while price, range, expiration and retailer are
            // passed on as read, nulls included.
            if (resultCode == Activity.RESULT_OK) {
                Integer gpid = (Integer) bundle.getSerializable("gpid");
                Integer price = (Integer) bundle.getSerializable("myPrice");
                Integer priceRange = (Integer) bundle.getSerializable("myPriceRange");
                Retailer retailer = (Retailer) bundle.getSerializable("retailer");
                PriceTrackManager.PriceTrackExpiration expiration =
                        (PriceTrackManager.PriceTrackExpiration) bundle.getSerializable("expiration");

                if (gpid != null) {
                    if (gpid > 0) {
                        getPriceTrackManager().startPriceTracking(gpid, price, priceRange, expiration, retailer);
                    }
                }
            }
        } else if (requestCode == REQUEST_CODE_PRICE_TRACK_EDIT) {
            if (data == null) {
                return;
            }

            Bundle bundle = data.getExtras();

            if (resultCode == Activity.RESULT_OK) {
                Integer trackId = (Integer) bundle.getSerializable("trid");
                Integer price = (Integer) bundle.getSerializable("myPrice");
                Integer priceRange = (Integer) bundle.getSerializable("myPriceRange");
                PriceTrackManager.PriceTrackExpiration expiration =
                        (PriceTrackManager.PriceTrackExpiration) bundle.getSerializable("expiration");

                // Unlike the add path, a missing price and range default to 0 here before the
                // update call.
                if (price == null) {
                    price = 0;
                }

                if (priceRange == null) {
                    priceRange = 0;
                }

                // The track ID must be present and positive; openPriceTrackEditor only puts "trid"
                // in the intent for tracks whose ID is above 0.
                if (trackId != null) {
                    if (trackId > 0) {
                        getPriceTrackManager().startUpdate(
                                trackId, price, priceRange, expiration
                        );
                    }
                }
            } else if (resultCode == PriceTrackedItemEditActivity.removeResultCode) {
                // For removal only a non-null track ID is required; the reload that follows
                // happens in PriceTrackListener.onPriceTrackDeleted.
                Integer trackId = (Integer) bundle.getSerializable("trid");

                if (trackId != null) {
                    deletePriceTrackItem(trackId);
                }
            }
        }
    }

    /**
     * Opens the collection editor in add mode (mode 0) for the loaded product, taking category and
     * product IDs from productData. If CollectableItem.create returns null for the category ID,
     * neither the cache write nor the editor happens.
     */
    public final void addProductToCollection() {
        final Activity activity = getActivity();

        if (activity == null) {
            return;
        }

        if (productData == null) {
            return;
        }

        int categoryId = productData.optInt("categoryid");
        int productId = productData.optInt("pid");
        CollectableItem category = CollectableItem.create(categoryId);

        // The product is written to the local cache first. When the server confirms the add,
        // onChanged copies it from the cache into the collection, and that copy fails without
        // this entry.
        if (category != null) {
            // Pre save the information in the cache before passing it to add dialog.
            category.parseJson(productData);
            collectionStore.upsertCacheItem(category);

            Intent intent = new Intent(activity, CollectableItemEditActivity.class);
            intent.putExtra("mode", 0);
            intent.putExtra("productId", productId);
            intent.putExtra("categoryId", categoryId);
            startActivityForResult(intent, REQUEST_CODE_COLLECTION_ADD);
        }
    }

    /**
     * Opens uri, or productUrl when uri is null or blank, in whatever app handles ACTION_VIEW. The
     * target is trimmed before parsing, and when no app can handle it the
     * ActivityNotFoundException is caught and an alert is shown.
     */
    public final void openUrl(View fromView, String uri) {
        // Use the passed URI if it's not empty.
        if (uri == null || uri.trim().isEmpty()) {
            // Use the default product URI otherwise.
            uri = productUrl;
        }

        if (uri == null) {
            return;
        }

        if (uri.trim().isEmpty()) {
            return;
        }

        try {
            Intent launchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri.trim()));
            startActivity(launchIntent);
        } catch (ActivityNotFoundException ex) {
            currentHost().showAlert("Error", "There's a problem opening the product page at www.blu-ray.com.");
        }
    }

    /**
     * Called from onPause; clearing the field as well leaves showRatingDialog no stale reference
     * to dismiss later.
     */
    public final void dismissRatingDialog() {
        if (activeDialog != null) {
            activeDialog.dismiss();
            activeDialog = null;
        }
    }

    /**
     * Entry point for a tap on the collection view. It needs a product ID and a readable
     * collection database, then opens the edit or the add editor depending on whether the product
     * already has a local row, but only for a logged-in user; others get a login prompt worded for
     * the same case.
     */
    public final void editCollection() {
        // While the spinner is visible an earlier collection request has not been confirmed yet,
        // so a further tap is ignored rather than stacking requests.
        if (collectionProgress.isShown()) {
            return;
        }

        if (productId == null) {
            return;
        }

        // A null cursor means the collection database could not be queried, which is reported with
        // a toast instead of the login or editor flow.
        Cursor cursor = collectionStore.getItemByGlobalProductId(productId.intValue());

        if (cursor != null) {
            boolean isProductInCollection = cursor.moveToFirst();
            AccountManager accountMgr = getCatalog();

            // Check if the user is logged in.
            if (accountMgr.getUser().isLoggedIn()) {
                // If the product is in the collection, then ..
                if (isProductInCollection) {
                    openCollectionEditor();
                } else {
                    addProductToCollection();
                }
            } else {
                String message;

                if (isProductInCollection) {
                    message = "Please log in to edit collection.";
                } else {
                    message = "Please log in to add to collection.";
                }

                currentHost().showAlert("Log in", message);
            }

            // Closed after the editor or the alert has been started, on both the logged-in and
            // logged-out paths.
            if (!cursor.isClosed()) {
                cursor.close();
            }
        } else {
            Activity activity = getActivity();

            if (activity != null) {
                Toast.makeText(activity, "Cannot access collection.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Copies productUrl only when the fragment is attached and the URL is non-blank, then confirms
     * with a toast.
     */
    public final void copyLink() {
        Activity activity = getActivity();

        if (activity == null) {
            return;
        }

        if (productUrl != null) {
            if (!productUrl.trim().isEmpty()) {
                copyToClipboard(productUrl);
                Toast.makeText(activity, "Link copied to clipboard.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The text doubles as the clip label; the clip is set only when the clipboard service is
     * available.
     */
    public final void copyToClipboard(String text) {
        Activity activity = getActivity();

        if (activity == null) {
            return;
        }

        ClipboardManager clipboard =
                (ClipboardManager)activity.getSystemService(Context.CLIPBOARD_SERVICE);

        ClipData clip = ClipData.newPlainText(text, text);

        if (clipboard != null) {
            if (clip != null) {
                clipboard.setPrimaryClip(clip);
            }
        }
    }

    /**
     * Inflates the product menu whose copy-link and share items are handled in
     * onOptionsItemSelected; setHasOptionsMenu in onCreateView is what makes this callback run.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(MenuIds.productDetail, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    /**
     * Inflates one label/value row for the details, cast, release-date and box-office sections.
     * Returns null when detached or when inflation yields nothing, and callers then skip adding
     * it; a null or empty label or value is shown as empty text.
     */
    public final View createInfoRow(String info, String value) {
        LayoutInflater inflater;
        View newRow;

        if (getActivity() == null) {
            return null;
        }

        inflater = LayoutInflater.from(getActivity());
        // Inflated without a parent; the caller adds the row to its section, which then supplies
        // the layout parameters.
        newRow = inflater.inflate(LayoutIds.infoRow, null);

        if (newRow == null) {
            return null;
        }

        TextView infoTextView = (TextView)newRow.findViewById(ViewIds.infoRowTitle);

        if (infoTextView != null) {
            if (info != null && !info.isEmpty()) {
                infoTextView.setText(info);
            } else {
                infoTextView.setText("");
            }
        }

        TextView valueTextView = (TextView)newRow.findViewById(ViewIds.infoRowValue);

        if (valueTextView != null) {
            if (value != null && !value.isEmpty()) {
                valueTextView.setText(value);
            } else {
                valueTextView.setText("");
            }
        }

        return newRow;
    }

    /**
     * Builds the view, resolves the product and retailer IDs, wires the click handlers and starts
     * the first load. The content sections are detached here and re-attached by populateProduct,
     * so none of them is shown until a product arrives.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView;
        WindowManager windowManager;

        rootView = inflater.inflate(LayoutIds.productDetail, container, false);
        setHasOptionsMenu(true);

        // Fetched before any load starts, because refreshCollectionStatus and the collection
        // handlers read it.
        collectionStore = getCatalog().getCollectionDb();

        // Read the display metrics.
        displayMetrics = new DisplayMetrics();
        // Metrics are read only while attached to an activity; otherwise displayMetrics keeps the
        // values of a freshly constructed object, and the rating stars are later sized from them.
        windowManager = getActivity() != null ? getActivity().getWindowManager() : null;

        if (windowManager != null) {
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        }

        // Register the request callbacks.
        getPriceTrackManager().setListener(new PriceTrackListener());
        getProductManager().setListener(new ProductListener());

        // Reset before reading so values from an earlier product never carry over; -1 means no
        // retailer was given.
        productId = null;
        retailerId = -1;

        Bundle arguments = getArguments();

        // Get the transferred values from the arguments.
        if (arguments != null) {
            // Keys are checked with containsKey because getInt would return 0 for a missing key,
            // which differs from the null and -1 that mean "not given".
            if (arguments.containsKey(STATE_GLOBAL_PRODUCT_ID)) {
                productId = arguments.getInt(STATE_GLOBAL_PRODUCT_ID);
            }

            if (arguments.containsKey(STATE_RETAILER_ID)) {
                retailerId = arguments.getInt(STATE_RETAILER_ID);
            }
        } else {
            // Get from bundle otherwise.
            productId = savedInstanceState != null ?
                    (Integer)savedInstanceState.getSerializable(STATE_GLOBAL_PRODUCT_ID) : null;

            // The saved values were written as Serializable in onSaveInstanceState, so they are
            // read back the same way and the retailer Integer is unboxed here.
            retailerId = savedInstanceState != null ?
                    ((Integer)savedInstanceState.getSerializable(STATE_RETAILER_ID)).intValue() : -1;
        }

        pullToRefresh = (PullToRefreshScrollView)rootView.findViewById(ViewIds.pullToRefresh);
        pullToRefresh.setOnRefreshListener(refreshView -> {
            onPullRefresh(refreshView);
        });

        contentLayout = (LinearLayout)rootView.findViewById(ViewIds.contentLayout);

        headerView = rootView.findViewById(ViewIds.headerView);

        titleView = rootView.findViewById(ViewIds.titleView);
        storePricesLayout = (LinearLayout)rootView.findViewById(ViewIds.storePricesLayout);
        descriptionLayout = (LinearLayout)rootView.findViewById(ViewIds.descriptionLayout);
        ratingLayout = (LinearLayout)rootView.findViewById(ViewIds.ratingLayout);
        detailsLayout = (LinearLayout)rootView.findViewById(ViewIds.detailsLayout);
        castLayout = (LinearLayout)rootView.findViewById(ViewIds.castLayout);
        ownedLayout = (LinearLayout)rootView.findViewById(ViewIds.ownedLayout);
        appealLayout = (LinearLayout)rootView.findViewById(ViewIds.appealLayout);
        releaseDatesLayout = (LinearLayout)rootView.findViewById(ViewIds.releaseDatesLayout);
        tagLayout = (LinearLayout)rootView.findViewById(ViewIds.tagLayout);
        boxOfficeLayout = (LinearLayout)rootView.findViewById(ViewIds.boxOfficeLayout);
        linksLayout = (LinearLayout)rootView.findViewById(ViewIds.linksLayout);

        errorText = (TextView)rootView.findViewById(ViewIds.errorText);
        loadingProgress = (ProgressBar)rootView.findViewById(ViewIds.loadingProgress);
        coverImage = (ImageView)rootView.findViewById(ViewIds.coverImage);
        countryFlagImage = (ImageView)rootView.findViewById(ViewIds.countryFlagImage);
        formatIconImage = (ImageView)rootView.findViewById(ViewIds.formatIconImage);

        titleText = (TextView)rootView.findViewById(ViewIds.titleText);

        collectionView = rootView.findViewById(ViewIds.collectionView);
        // Taps on the collection row go through editCollection, which chooses between add, edit
        // and a login prompt.
        collectionView.setOnClickListener(clickedView -> onCollectionClick(clickedView));
        collectionStatusText = (TextView)rootView.findViewById(ViewIds.collectionStatusText);
        collectionProgress = (ProgressBar)rootView.findViewById(ViewIds.collectionProgress);
        // The spinner starts hidden; it is shown only between a collection request in
        // onActivityResult and the next refreshCollectionStatus.
        collectionProgress.setVisibility(View.INVISIBLE);

        productLinkView = rootView.findViewById(ViewIds.productLinkView);
        productLinkView.setOnClickListener(clickedView -> onLinkClick(clickedView));
        ratingScoreText = (TextView)rootView.findViewById(ViewIds.ratingScoreText);
        ratingStarsImage = (ImageView)rootView.findViewById(ViewIds.ratingStarsImage);
        userRatingText = (TextView)rootView.findViewById(ViewIds.userRatingText);
        rateButton = (Button)rootView.findViewById(ViewIds.rateButton);
        rateButton.setOnClickListener(clickedView -> onRateClick(clickedView));
        // The rate button stays hidden until the first RatingEvent reaches onChanged, since its
        // label depends on whether the user has rated.
        rateButton.setVisibility(View.INVISIBLE);

        // Detach all of the content views in the layout, so they can be added later when needed.
        contentLayout.removeView(titleView);
        contentLayout.removeView(storePricesLayout);
        contentLayout.removeView(descriptionLayout);
        contentLayout.removeView(ratingLayout);
        contentLayout.removeView(detailsLayout);
        contentLayout.removeView(castLayout);
        contentLayout.removeView(ownedLayout);
        contentLayout.removeView(appealLayout);
        contentLayout.removeView(releaseDatesLayout);
        contentLayout.removeView(boxOfficeLayout);
        contentLayout.removeView(tagLayout);
        contentLayout.removeView(linksLayout);

        // Loading starts immediately; onResume may also start a load, because at that point the
        // title section is still detached.
        loadProduct();

        return rootView;
    }

    /**
     * Same pattern as createInfoRow but with the appeal row layout, pairing a genre label with its
     * value text; a null return means the caller skips the row.
     */
    public final View createAppealRow(String mood, String reason) {
        LayoutInflater inflater;
        View newRow;

        if (getActivity() == null) {
            return null;
        }

        inflater = LayoutInflater.from(getActivity());
        newRow = inflater.inflate(LayoutIds.appealRow, null);

        if (newRow == null) {
            return null;
        }

        TextView moodTextView = (TextView)newRow.findViewById(ViewIds.appealRowGenre);

        if (moodTextView != null) {
            if (mood != null && !mood.isEmpty()) {
                moodTextView.setText(mood);
            } else {
                moodTextView.setText("");
            }
        }

        TextView reasonTextView = (TextView)newRow.findViewById(ViewIds.appealRowValue);

        if (reasonTextView != null) {
            if (reason != null && !reason.isEmpty()) {
                reasonTextView.setText(reason);
            } else {
                reasonTextView.setText("");
            }
        }

        return newRow;
    }

    /**
     * Builds one store row: store name, list price, current price, availability, a buy button that
     * opens uri, and an optional price-tracking strip. A null or empty priceTrackInfo removes the
     * strip, which is how stores without tracking, including the rental rows that pass an empty
     * string, end up with no tracking tap target.
     */
    public final View createStoreRow(Retailer retailer, String listPrice, String price,
                                String availability, String action, String uri, String priceTrackInfo) {
        LayoutInflater inflater;
        View newRow;
        LinearLayout buttonLayout;
        TextView listPriceTextView;
        TextView priceTextView;
        TextView availabilityTextView;
        Button buyButton;
        View stateView;
        TextView stateTextView;

        if (getActivity() == null) {
            return null;
        }

        inflater = LayoutInflater.from(getActivity());
        newRow = inflater.inflate(LayoutIds.storeRow, null);

        if (newRow == null) {
            return null;
        }

        buttonLayout = (LinearLayout)newRow.findViewById(ViewIds.storeRowLayout);
        String storeDescription;
        // A retailer without a label is shown as "Retail".
        storeDescription = retailer.getLabel();

        if (storeDescription == null || storeDescription.isEmpty()) {
            storeDescription = "Retail";
        }

        TextView storeNameTextView = (TextView)newRow.findViewById(ViewIds.storeRowName);
        listPriceTextView = (TextView)newRow.findViewById(ViewIds.storeRowListPrice);
        priceTextView = (TextView)newRow.findViewById(ViewIds.storeRowPrice);
        availabilityTextView = (TextView)newRow.findViewById(ViewIds.storeRowAvailability);
        buyButton = (Button)newRow.findViewById(ViewIds.storeRowBuyButton);

        // uri is captured per row; when it is blank, openUrl falls back to productUrl at tap time.
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUrl(v, uri);
            }
        });

        stateView = buttonLayout.findViewById(ViewIds.storeRowPriceTrack);
        // The tracking strip's tap opens the price-track editor for this row's retailer;
        // openPriceTrackEditor ignores retailers other than the four it maps.
        stateView.setOnClickListener(clickedView -> onStoreRowClick(retailer, clickedView));
        stateTextView = (TextView)stateView.findViewById(ViewIds.storeRowPriceTrackText);

        storeNameTextView.setText(storeDescription);

        // With no list price the field is blanked and given a white background in place of
        // whatever the layout supplies.
        if (!(listPrice == null || listPrice.isEmpty())) {
            listPriceTextView.setText(listPrice);
        } else {
            listPriceTextView.setText("");
            listPriceTextView.setBackgroundColor(Color.WHITE);
        }

        // An empty price and the literal "n/a", compared ignoring case, both show as "n/a" in
        // black; for example "N/A" becomes "n/a".
        if (!(price == null || price.isEmpty() || price.equalsIgnoreCase("n/a"))) {
            priceTextView.setText(price);
        } else {
            priceTextView.setText("n/a");
            priceTextView.setTextColor(Color.BLACK);
        }

        if (!(availability == null)) {
            availabilityTextView.setText(availability);
        } else {
            availabilityTextView.setText("");
        }

        // Only null falls back to "Buy now"; an empty action string leaves the button label blank.
        if (action == null) {
            action = "Buy now";
        }

        buyButton.setText(action);

        if (priceTrackInfo == null || priceTrackInfo.isEmpty()) {
            buttonLayout.removeView(stateView);
            return newRow;
        }

        stateTextView.setText(priceTrackInfo);

        return newRow;
    }

    public final void onStoreRowClick(Retailer retailer, View clickedView) {
        openPriceTrackEditor(retailer);
    }

    /**
     * Builds a reference link row; tapping it opens the link through openInBrowser, and the row
     * shows the category key as its title and the possibly prefixed URL as its value.
     */
    public final View createLinkRow(String category, String uri) {
        LayoutInflater inflater;
        View newRow;

        if (getActivity() == null) {
            return null;
        }

        inflater = LayoutInflater.from(getActivity());
        newRow = inflater.inflate(LayoutIds.linkRow, null);

        if (newRow == null) {
            return null;
        }

        // Prefix links that have no HTTP or HTTPS scheme with http://.
        if (uri != null) {
            if (!(uri.startsWith("http://") || uri.startsWith("https://"))) {
                uri = "http://" + uri;
            }
        }

        // Copied to a final local because the lambda below needs an effectively final value after
        // the reassignment above.
        final String finalUri = uri;
        View linkLayout = newRow.findViewById(ViewIds.linkRowLayout);

        if (linkLayout != null) {
            linkLayout.setOnClickListener(clickedView -> openInBrowser(finalUri, clickedView));
        }

        TextView categoryTextView = (TextView)newRow.findViewById(ViewIds.linkRowTitle);

        if (categoryTextView != null) {
            if (category != null && !category.isEmpty()) {
                categoryTextView.setText(category);
            } else {
                categoryTextView.setText("");
            }
        }

        TextView uriTextView = (TextView)newRow.findViewById(ViewIds.linkRowUrl);

        if (uriTextView != null) {
            if (uri != null && !uri.isEmpty()) {
                uriTextView.setText(uri);
            } else {
                uriTextView.setText("");
            }
        }

        return newRow;
    }

    /**
     * Maps the seconds left on an existing track to the smallest listed bound the remaining time
     * does not exceed. For example 1,000,000 seconds is above 604800 and not above 2592000, giving
     * ONE_MONTH; anything above 155520000 falls through to TEN_YEARS.
     */
    private PriceTrackManager.PriceTrackExpiration getNewExpiration(long remainingTime) {
        // Pick the expiration based on the remaining time, in seconds.
        if (remainingTime <= 604800L) {
            // 1 week, also for an expired track.
            return PriceTrackManager.PriceTrackExpiration.ONE_WEEK;
        } else if (remainingTime <= 2592000L) {
            // 1 month.
            return PriceTrackManager.PriceTrackExpiration.ONE_MONTH;
        } else if (remainingTime <= 7776000L) {
            // 3 months.
            return PriceTrackManager.PriceTrackExpiration.THREE_MONTHS;
        } else if (remainingTime <= 15552000L) {
            // 6 months.
            return PriceTrackManager.PriceTrackExpiration.SIX_MONTHS;
        } else if (remainingTime <= 31104000L) {
            // 1 year.
            return PriceTrackManager.PriceTrackExpiration.ONE_YEAR;
        } else if (remainingTime <= 93312000L) {
            // 3 years.
            return PriceTrackManager.PriceTrackExpiration.THREE_YEARS;
        } else if (remainingTime <= 155520000L) {
            // 5 years.
            return PriceTrackManager.PriceTrackExpiration.FIVE_YEARS;
        }

        return PriceTrackManager.PriceTrackExpiration.TEN_YEARS;
    }

    /**
     * Only starts the request; the product reload that shows the change runs in
     * PriceTrackListener.onPriceTrackDeleted.
     */
    public void deletePriceTrackItem(int trackId) {
        getPriceTrackManager().startDelete(trackId);
    }

    /**
     * Loads the product's local collection row and opens the editor in edit mode (mode 1),
     * prefilled with it. The extras use the same keys onActivityResult reads back, so renaming a
     * key on one side breaks the round trip.
     */
    public final void openCollectionEditor() {
        Activity activity = getActivity();

        if (activity == null) {
            return;
        }

        Cursor cursor = collectionStore.getItemByGlobalProductId(productId);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int pid;
                int categoryId;
                int ctid;
                long dateAdded;
                String comment;
                int exclude;
                int priceInCents;
                String priceComment;
                int hasWatched;
                long dateWatched;
                int seenInTheater;
                long dateRewatched;
                int retailerId;
                int watchedCount;
                int index;

                // Each column is looked up by name and defaults to 0 or an empty string when
                // absent, so a row lacking a column still yields a complete intent.
                index = cursor.getColumnIndex("productId");
                pid = index != -1 ? cursor.getInt(index) : 0;
                index = cursor.getColumnIndex("categoryId");
                categoryId = index != -1 ? cursor.getInt(index) : 0;
                index = cursor.getColumnIndex("ctid");
                ctid = index != -1 ? cursor.getInt(index) : 0;
                index = cursor.getColumnIndex("addedTimeStamp");
                dateAdded = index != -1 ? cursor.getLong(index) : 0;
                index = cursor.getColumnIndex("comment");
                comment = index != -1 ? cursor.getString(index) : "";
                index = cursor.getColumnIndex("exludeFromMatcher");
                exclude = index != -1 ? cursor.getInt(index) : 0;
                index = cursor.getColumnIndex("price");
                priceInCents = index != -1 ? cursor.getInt(index) : 0;
                index = cursor.getColumnIndex("priceComment");
                priceComment = index != -1 ? cursor.getString(index) : "";
                index = cursor.getColumnIndex("watched");
                hasWatched = index != -1 ? cursor.getInt(index) : 0;
                index = cursor.getColumnIndex("watchedTimeStamp");
                dateWatched = index != -1 ? cursor.getLong(index) : 0;

                index = cursor.getColumnIndex("seenInTheater");
                seenInTheater = index != -1 ? cursor.getInt(index) : 0;
                index = cursor.getColumnIndex("rewatchedTimeStamp");
                dateRewatched = index != -1 ? cursor.getLong(index) : 0L;
                index = cursor.getColumnIndex("retailerId");
                retailerId = index != -1 ? cursor.getInt(index) : 0;
                index = cursor.getColumnIndex("watchedCount");
                watchedCount = index != -1 ? cursor.getInt(index) : 0;

                // If the item exists ..
                if (pid > 0 && categoryId > 0) {
                    Intent intent = new Intent(activity, CollectableItemEditActivity.class);
                    intent.putExtra("mode", 1);
                    intent.putExtra("productId", pid);
                    intent.putExtra("categoryId", categoryId);
                    intent.putExtra("ctid", ctid);
                    intent.putExtra("dateadded", dateAdded);
                    // The integer flags from the database become booleans for the editor: any
                    // non-zero value counts as true.
                    intent.putExtra("watched", hasWatched != 0);
                    intent.putExtra("datewatched", dateWatched);
                    intent.putExtra("comment", comment);
                    intent.putExtra("price", priceInCents);
                    intent.putExtra("pricecomment", priceComment);
                    intent.putExtra("exclude", exclude != 0);

                    intent.putExtra("seenintheater", seenInTheater != 0);
                    intent.putExtra("daterewatched", dateRewatched);
                    intent.putExtra("retailerId", retailerId);
                    intent.putExtra("watchedCount", watchedCount);

                    // Launch the activity in a new screen and get the result back
                    startActivityForResult(intent, REQUEST_CODE_COLLECTION_EDIT);
                }
            }

            // Closed whether or not a row was found or the editor was started.
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    /**
     * Formats cents as currency text with no space after the symbol, dropping decimals for whole
     * amounts. For example 1999 with "$" gives "$19.99", 2000 gives "$20", and 0 or a negative
     * value returns defaultText. String.format uses the default locale, so the decimal separator
     * may be a comma.
     */
    public final String formatPrice(int priceInCents, String currency, String defaultText){
        float price = ((float)priceInCents) / 100.0f;

        if (priceInCents > 0) {
            if (priceInCents % 100 > 0) {
                return String.format("%s%.02f", currency, price);
            } else {
                return String.format("%s%d", currency, (int)price);
            }
        } else {
            return defaultText;
        }
    }

    /**
     * Opens a reference link; unlike openUrl it has no productUrl fallback and does not trim the
     * URI. EXTRA_APPLICATION_ID tags the intent with this app's package, which browsers use to
     * reuse one window for links coming from the same app.
     */
    public final void openInBrowser(String uri, View clickedView) {
        // If the URI is not set, then don't do anything.
        if (uri == null) {
            return;
        }

        if (uri.trim().isEmpty()) {
            return;
        }

        try {
            Intent launchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            launchIntent.putExtra(Browser.EXTRA_APPLICATION_ID, getContext().getPackageName());
            startActivity(launchIntent);
        } catch (ActivityNotFoundException ex) {
            currentHost().showAlert("Error", "There's a problem opening the link in the browser.");
        }
    }

    /**
     * Handles only the copy-link and share items; every other item goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case ViewIds.menuCopyLink:
                copyLink();
                return true;
            case ViewIds.menuShare:
                shareProduct();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Tears down what would outlive the visible screen: the rating dialog, both manager listeners
     * and the cover loader's listener. onResume registers fresh listeners, so while paused the
     * managers hold no listener from this fragment.
     */
    @Override
    public void onPause() {
        dismissRatingDialog();

        getPriceTrackManager().setListener(null);
        getProductManager().setListener(null);

        if (imageLoader != null) {
            imageLoader.setListener(null);
            imageLoader = null;
        }

        super.onPause();
    }

    /**
     * Goes through showRatingDialog, which either opens the dialog or deletes the existing rating
     * depending on userRated.
     */
    public final void onRateClick(View clickedView) {
        showRatingDialog();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    /**
     * Sends the bar's progress value, not its star rating, together with movieId and ratingItemId;
     * the outcome arrives later as a RatingEvent in onChanged. With movieId at 0 nothing is sent,
     * but the dialog still closes.
     */
    public final void onRatingConfirmed(RatingBar ratingBar, AccountManager accountMgr,
                                   DialogInterface dialog, int which) {
        if (movieId > 0) {
            int rateScore = ratingBar.getProgress();
            accountMgr.setRating(movieId, rateScore, ratingItemId);
        }

        dialog.dismiss();
    }

    /**
     * Requests the product from ProductManager; the result reaches ProductListener, whose onEvent
     * first puts the header and spinner back. A null productId becomes a request for ID 0.
     */
    public final void loadProduct() {
        int id = productId != null ? productId.intValue() : 0;
        getProductManager().requestProduct(id);
    }

    /**
     * For collection removal, addition and edit events the payload is forwarded to the superclass
     * and the collection status is then re-read. A null event is forwarded too; non-null events of
     * any other type are neither forwarded nor handled here.
     */
    @Override
    public void onPayload(DataEvent event, EventInfo info) {
        if (event != null) {
            if (event instanceof ItemRemovedEvent) {
                // Forward this event to the activity.
                super.onPayload(event, info);
                refreshCollectionStatus(productId);
            } else if (event instanceof AppServices) {
                super.onPayload(event, info);
                refreshCollectionStatus(productId);
            } else if (event instanceof ItemEditedEvent) {
                super.onPayload(event, info);
                refreshCollectionStatus(productId);
            }
        } else {
            // Forward this event to the activity.
            super.onPayload(event, info);
        }
    }

    /**
     * Rebuilds the whole page from one product JSON object. It clears the old rows of each
     * section, fills the sections while noting which got content, and finally empties
     * contentLayout and re-adds the sections in a fixed order, skipping empty ones. Missing keys
     * read as empty strings or 0 through the opt accessors, so an absent field simply leaves its
     * row out.
     */
    public final void populateProduct(JSONObject product) {
        // A null product shows the load error text in red and stops the spinner, leaving the
        // header in place.
        if (product == null) {
            errorText.setText(getStringSafe(StringIds.productLoadError));
            errorText.setTextColor(Color.RED);
            loadingProgress.setVisibility(View.INVISIBLE);
            return;
        }

        // The header, with its spinner and error text, is dropped once real content is about to be
        // shown; ProductListener.onEvent puts it back when the next request starts.
        if (contentLayout == headerView.getParent()) {
            // Replace the header with the correct contents.
            contentLayout.removeView(headerView);
        }

        Context context = getActivity();
        // Preferences are read only for the cover setting checked further down; when the key is
        // missing, the default 1 keeps the cover enabled.
        final SharedPreferences prefs = context.getSharedPreferences("MyMoviesPrefs", Context.MODE_PRIVATE);
        // Note that "No image" is equal to -1
        int showCoverImagesMethod = prefs.getInt("ShowCoverImagesMethod", 1);

        // Store rows have no header child, so this section is emptied completely, unlike the
        // sections below.
        storePricesLayout.removeAllViews();

        // Don't remove the first child, which is the custom header view.
        if (detailsLayout.getChildCount() > 1) {
            detailsLayout.removeViews(1, detailsLayout.getChildCount() - 1);
        }

        if (castLayout.getChildCount() > 1) {
            castLayout.removeViews(1, castLayout.getChildCount() - 1);
        }

        if (appealLayout.getChildCount() > 1) {
            appealLayout.removeViews(1, appealLayout.getChildCount() - 1);
        }

        if (releaseDatesLayout.getChildCount() > 1) {
            releaseDatesLayout.removeViews(1, releaseDatesLayout.getChildCount() - 1);
        }

        if (boxOfficeLayout.getChildCount() > 1) {
            boxOfficeLayout.removeViews(1, boxOfficeLayout.getChildCount() - 1);
        }

        if (linksLayout.getChildCount() > 1) {
            linksLayout.removeViews(1, linksLayout.getChildCount() - 1);
        }

        // id is the global product ID used for rating and collection status; productCategory is
        // checked for null at each later use.
        int actualCategoryId = product.optInt("categoryid", 0);
        final int id = product.optInt("gpid", 0);
        final Category productCategory = Category.create(actualCategoryId);
        String title = product.optString("title");
        // Article and year are folded into one title: with "the" set to "The", title "Film" and
        // year Y, newTitle becomes "The Film (Y)"; the value "none" in any letter case skips the
        // article.
        String the = product.optString("the", "");
        productUrl = product.optString("url");

        String newTitle = title;

        if (!the.equalsIgnoreCase("none")) {
            newTitle = the + " " + title;
        }

        String year = product.optString("year");

        if (!year.isEmpty()) {
            newTitle += " (" + year + ")";
        }

        // The same text goes to the host's title bar and to the title view, and the rating dialog
        // later reads it back from the title view.
        currentHost().setTitle(newTitle);
        titleText.setText(newTitle);

        String countryCode = product.optString("countrycode");

        if (!countryCode.isEmpty()) {
            String countryCodeLower = countryCode.toLowerCase();
            // The flag drawable is looked up by name, so country code "US" maps to a resource
            // named "flag_us"; the code is lower-cased first to match the resource names.
            int countryFlagId = getResources().getIdentifier("flag_" + countryCodeLower, "drawable",
                    "com.cyridor.android.mymovies");
            countryFlagImage.setImageResource(countryFlagId);
        }

        String coverUrl = product.optString("coverurl0");

        // Clear the previous loaded image to avoid artifacts.
        coverImage.setBackgroundColor(Color.WHITE);
        coverImage.setImageBitmap(null);

        // A loader left over from an earlier populate is detached before the new one starts, so
        // its pending bitmaps cannot overwrite the new cover.
        if (imageLoader != null) {
            imageLoader.setListener(null);
            imageLoader = null;
        }

        ConnectivityManager connManager =
                getActivity() != null ?
                (ConnectivityManager)getActivity().getSystemService(Context.CONNECTIVITY_SERVICE) :
                null;

        // The listener replaces the cover as bitmaps arrive and may chain requests for larger
        // variants; the cache lookup right after loadImage shows an already cached cover at once
        // instead of waiting for the callback.
        if (getActivity() != null && showCoverImagesMethod != -1) {
            imageLoader = new ImageLoader(getActivity());
            imageLoader.setListener(new CoverImageCallback(
                    coverImage,
                    connManager
            ));

            imageLoader.loadImage(coverUrl, coverUrl);
            Bitmap image = imageLoader.getCachedBitmap(coverUrl);

            if (image != null) {
                BitmapDrawable processedImage = new BitmapDrawable(getResources(), image);
                coverImage.setImageDrawable(processedImage);
            }
        } else {
            // With covers turned off or the fragment detached, the view is hidden and its height
            // set to 0 so it takes no space in the header.
            coverImage.setVisibility(View.INVISIBLE);
            coverImage.getLayoutParams().height = 0;
        }

        if (productCategory != null) {
            // A category whose icon resource ID is 0 or less hides the format icon, as does a null
            // category.
            int formatImageId = productCategory.getIconResId();

            if (formatImageId > 0) {
                formatIconImage.setImageResource(formatImageId);
                formatIconImage.setVisibility(View.VISIBLE);
            } else {
                formatIconImage.setImageDrawable(null);
                formatIconImage.setVisibility(View.INVISIBLE);
            }
        } else {
            formatIconImage.setImageDrawable(null);
            formatIconImage.setVisibility(View.INVISIBLE);
        }

        // Reset on every load, so a product without rating support leaves movieId at 0, which
        // keeps the rating section off the page and blocks rating requests.
        movieId = 0;
        ratingItemId = 0;

        // A product whose category supports user rating is rated under its own gpid with
        // ratingItemId 0; a MovieCategory product that doesn't is rated only through a positive
        // "movieid", with its own gpid sent as ratingItemId.
        if (productCategory != null) {
            if (productCategory.supportsUserRating()) {
                // The id corresponds to a movie.
                movieId = id;
            } else if (productCategory instanceof MovieCategory) {
                // It's not a movie, but may have a movie associated with it.
                movieId = product.optInt("movieid", 0);

                if (movieId > 0) {
                    ratingItemId = id;
                }
            }
        }

        // One flag per section; each is set only when at least one row was actually added, and the
        // final block attaches just the flagged sections.
        boolean noStoresAvailable = false;
        boolean detailsAdded = false;
        boolean castAdded = false;
        boolean ownedAdded = false;
        boolean appealAdded = false;
        boolean releaseUsAdded = false;
        boolean boxOfficeAdded = false;
        boolean linksAdded = false;
        View infoRow;

        // Extended.
        String extended = product.optString("extended");

        // The plain text fields share one pattern: skip an empty value, otherwise add a
        // label/value row and mark the details section as used.
        if (!extended.isEmpty()) {
            infoRow = createInfoRow("Extended", extended);

            if (infoRow != null) {
                detailsLayout.addView(infoRow);
                detailsAdded = true;
            }
        }

        // Edition.
        String edition = product.optString("edition");

        if (!edition.isEmpty()) {
            infoRow = createInfoRow("Edition", edition);

            if (infoRow != null) {
                detailsLayout.addView(infoRow);
                detailsAdded = true;
            }
        }

        // Studio.
        String studio = product.optString("studio");

        if (!studio.isEmpty()) {
            infoRow = createInfoRow("Studio", studio);

            if (infoRow != null) {
                detailsLayout.addView(infoRow);
                detailsAdded = true;
            }
        }

        // Publisher.
        String publisher = product.optString("publisher");

        if (!publisher.isEmpty()) {
            infoRow = createInfoRow("Publisher", publisher);

            if (infoRow != null) {
                detailsLayout.addView(infoRow);
                detailsAdded = true;
            }
        }

        // Developer.
        String developer = product.optString("developer");

        if (!developer.isEmpty()) {
            infoRow = createInfoRow("Developer", developer);

            if (infoRow != null) {
                detailsLayout.addView(infoRow);
                detailsAdded = true;
            }
        }

        // Manufacturer.
        String manufacturer = product.optString("manufacturer");

        if (!manufacturer.isEmpty()) {
            infoRow = createInfoRow("Manufacturer", manufacturer);

            if (infoRow != null) {
                detailsLayout.addView(infoRow);
                detailsAdded = true;
            }
        }

        // Language.
        String language = product.optString("language");

        if (!language.isEmpty()) {
            infoRow = createInfoRow("Language", language);

            if (infoRow != null) {
                detailsLayout.addView(infoRow);
                detailsAdded = true;
            }
        }

        // Runtime.
        String runtime = product.optString("runtime");

        if (!runtime.isEmpty()) {
            // The runtime is shown as given with " minutes" appended, so "120" becomes "120
            // minutes".
            infoRow = createInfoRow("Runtime", runtime + " minutes");

            if (infoRow != null) {
                detailsLayout.addView(infoRow);
                detailsAdded = true;
            }
        }

        // MPAA rating.
        String mpaaRating = product.optString("mpaa");

        if (!mpaaRating.isEmpty()) {
            infoRow = createInfoRow("Rating", mpaaRating);

            if (infoRow != null) {
                detailsLayout.addView(infoRow);
                detailsAdded = true;
            }
        }

        // ESRB rating.
        String esrbRating = product.optString("esrb");

        if (!esrbRating.isEmpty()) {
            infoRow = createInfoRow("ESRB rating", esrbRating);

            if (infoRow != null) {
                detailsLayout.addView(infoRow);
                detailsAdded = true;
            }
        }

        // Release date.
        long releaseDateUtc = product.optLong("releasetimestamp", 0);

        // The timestamp is in seconds and is multiplied by 1000 for Date; formatting in UTC keeps
        // the calendar day from shifting with the device's time zone, while the device's date
        // format decides the layout.
        if (releaseDateUtc > 0) {
            if (getActivity() != null) {
                DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(getActivity());
                dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                String releaseDateStr = dateFormat.format(new Date(releaseDateUtc * 1000));
                infoRow = createInfoRow("Release date", releaseDateStr);

                if (infoRow != null) {
                    detailsLayout.addView(infoRow);
                    detailsAdded = true;
                }
            }
        }

        // Original aspect ratio.
        String oar = product.optString("oar");

        if (!oar.isEmpty()) {
            infoRow = createInfoRow("Aspect ratio", oar);

            if (infoRow != null) {
                detailsLayout.addView(infoRow);
                detailsAdded = true;
            }
        }

        // TV series flag, read but not shown.
        product.optInt("tv");

        // Synopsis.
        String synopsis = product.optString("synopsis");

        if (!synopsis.isEmpty()) {
            infoRow = createInfoRow("Synopsis", synopsis);

            if (infoRow != null) {
                detailsLayout.addView(infoRow);
                detailsAdded = true;
            }
        }

        // GTIN (UPC/EAN).
        String gtin = product.optString("gtin");

        if (!gtin.isEmpty()) {
            infoRow = createInfoRow("GTIN (UPC/EAN)", gtin);

            if (infoRow != null) {
                detailsLayout.addView(infoRow);
                detailsAdded = true;
            }
        }

        // Video.
        JSONObject video = product.optJSONObject("video");

        // Video facts are collected into one multi-line value; the 4K line is only considered when
        // an HD resolution is present.
        if (video != null) {
            Vector<String> videoList = new Vector<String>();
            String value;

            value = video.optString("codec");

            if (!value.isEmpty()) {
                videoList.add("Codec: " + value);
            }

            value = video.optString("encf");

            if (!value.isEmpty()) {
                videoList.add("Encoding format: " + value);
            }

            value = video.optString("res");

            if (!value.isEmpty()) {
                videoList.add("Resolution: " + value);
            }

            value = video.optString("hdres");

            if (!value.isEmpty()) {
                videoList.add("Resolution HD: " + value);

                int booleanValue = video.optInt("ultrahd");

                if (booleanValue == 1) {
                    videoList.add("Available as 4K");
                }
            }

            value = video.optString("hdr");

            if (!value.isEmpty()) {
                videoList.add("HDR: " + value);
            }

            value = video.optString("srcmat");

            if (!value.isEmpty()) {
                videoList.add("Source material: " + value);
            }

            value = video.optString("ar");

            if (!value.isEmpty()) {
                videoList.add("Aspect ratio: " + value);
            }

            value = video.optString("oar");

            if (!value.isEmpty()) {
                videoList.add("Original aspect ratio: " + value);
            }

            // Joining an empty list gives an empty string, which keeps the Video row out.
            String videoStr = TextUtils.join("\n", videoList);

            if (!videoStr.isEmpty()) {
                infoRow = createInfoRow("Video", videoStr);

                if (infoRow != null) {
                    detailsLayout.addView(infoRow);
                    detailsAdded = true;
                }
            }
        }

        // Audio.
        JSONArray audioTracks = product.optJSONArray("audio");

        if (audioTracks != null) {
            Vector<String> audioList = new Vector<String>();

            // Each array entry is read as text and empty entries are skipped, giving one line per
            // audio track.
            for (int trackIndex = 0; trackIndex < audioTracks.length(); trackIndex++) {
                // Add all audio tracks one by one.
                String trackDescription = audioTracks.optString(trackIndex);

                if (!trackDescription.isEmpty()) {
                    audioList.add(trackDescription);
                }
            }

            String audioStr = TextUtils.join("\n", audioList);

            if (!audioStr.isEmpty()) {
                infoRow = createInfoRow("Audio", audioStr);

                if (infoRow != null) {
                    detailsLayout.addView(infoRow);
                    detailsAdded = true;
                }
            }
        }

        // Subtitles.
        String subtitles = product.optString("subtitles");

        if (!subtitles.isEmpty()) {
            infoRow = createInfoRow("Subtitles", subtitles);

            if (infoRow != null) {
                detailsLayout.addView(infoRow);
                detailsAdded = true;
            }
        }

        // Discs.
        JSONObject discs = product.optJSONObject("discs");

        // Disc media, count, the digital-copy entries, copies and the flags each become one line
        // of the Disc(s) row, in this order; a flag counts only when its value is exactly 1.
        if (discs != null) {
            Vector<String> discsList = new Vector<String>();
            String value;

            // Disc type, e.g. DVD.
            value = discs.optString("media");

            if (!value.isEmpty()) {
                discsList.add(value);
            }

            // Number of disc(s).
            value = discs.optString("num");

            if (!value.isEmpty()) {
                discsList.add(value);
            }

            JSONObject dig = discs.optJSONObject("dig");

            if (dig != null) {
                value = dig.optString("uv");

                if (!value.isEmpty()) {
                    discsList.add(value);
                }

                value = dig.optString("itunes");

                if (!value.isEmpty()) {
                    discsList.add(value);
                }

                value = dig.optString("googleplay");

                if (!value.isEmpty()) {
                    discsList.add(value);
                }

                value = dig.optString("copy");

                if (!value.isEmpty()) {
                    discsList.add(value);
                }
            }

            // Disc copies.
            value = discs.optString("copy");

            if (!value.isEmpty()) {
                discsList.add(value);
            }

            // Ultra HD Blu-ray.
            int booleanValue = discs.optInt("ultrahd", 0);

            if (booleanValue == 1) {
                discsList.add("Ultra HD Blu-ray");
            }

            // Blu-ray 3D.
            booleanValue = discs.optInt("bd3d", 0);

            if (booleanValue == 1) {
                discsList.add("Blu-ray 3D");
            }

            // Anaglyph 3D.
            booleanValue = discs.optInt("agl3d", 0);

            if (booleanValue == 1) {
                discsList.add("Anaglyph 3D");
            }

            String discsStr = TextUtils.join("\n", discsList);

            if (!discsStr.isEmpty()) {
                infoRow = createInfoRow("Disc(s)", discsStr);

                if (infoRow != null) {
                    detailsLayout.addView(infoRow);
                    detailsAdded = true;
                }
            }
        }

        // Features.
        JSONObject features = product.optJSONObject("features");

        // The feature flags are integers; only the value 1 adds the matching line, so 0, a missing
        // key or any other number leaves it out.
        if (features != null) {
            Vector<String> featureList = new Vector<String>();

            // Bonusview.
            int booleanValue = features.optInt("bonusview", 0);

            if (booleanValue == 1) {
                featureList.add("Bonus View (PiP)");
            }

            // BD-live.
            booleanValue = features.optInt("bdlive", 0);

            if (booleanValue == 1) {
                featureList.add("BD-Live");
            }

            // D-Box.
            booleanValue = features.optInt("dbox", 0);

            if (booleanValue == 1) {
                featureList.add("D-Box");
            }

            // movieIQ.
            booleanValue = features.optInt("movieiq", 0);

            if (booleanValue == 1) {
                featureList.add("movieIQ");
            }

            // Social Network.
            booleanValue = features.optInt("socialnetwork", 0);

            if (booleanValue == 1) {
                featureList.add("Social network");
            }

            // Mobile.
            booleanValue = features.optInt("mobile", 0);

            if (booleanValue == 1) {
                featureList.add("Mobile features");
            }

            String featuresStr = TextUtils.join("\n", featureList);

            if (!featuresStr.isEmpty()) {
                infoRow = createInfoRow("Features", featuresStr);

                if (infoRow != null) {
                    detailsLayout.addView(infoRow);
                    detailsAdded = true;
                }
            }
        }

        // Packaging.
        JSONObject packaging = product.optJSONObject("packaging");

        // Packaging has two levels: case, embossed and inner print join into one comma-separated
        // first line, then the slipbox, slipcover, reversible cover and included-items flags
        // follow as separate lines. For example case "Keep case" with embossed 1 and slip 1 gives
        // "Keep case, Embossed print" followed by "Slipcover in original pressing".
        if (packaging != null) {
            Vector<String> packageList = new Vector<String>();
            String value;

            // Case.
            value = packaging.optString("case");

            if (!value.isEmpty()) {
                packageList.add(value);
            }

            // Embossed print.
            int booleanValue = packaging.optInt("embossed", 0);

            if (booleanValue == 1) {
                packageList.add("Embossed print");
            }

            // Inner print.
            booleanValue = packaging.optInt("innerprint", 0);

            if (booleanValue == 1) {
                packageList.add("Inner print");
            }

            Vector<String> containerList = new Vector<String>();
            String concatenatedStr = TextUtils.join(", ", packageList);

            if (!concatenatedStr.isEmpty()) {
                containerList.add(concatenatedStr);
            }

            // Slipbox.
            booleanValue = packaging.optInt("slipbox", 0);

            if (booleanValue == 1) {
                containerList.add("Slipbox");
            }

            // Slip cover.
            booleanValue = packaging.optInt("slip", 0);

            if (booleanValue == 1) {
                containerList.add("Slipcover in original pressing");
            }

            // Reversible cover.
            booleanValue = packaging.optInt("revcover", 0);

            if (booleanValue == 1) {
                containerList.add("Reversible cover");
            }

            // Toy included.
            booleanValue = packaging.optInt("toy", 0);

            if (booleanValue == 1) {
                containerList.add("Figure/replica/props/memorabilia included");
            }

            String packagingStr = TextUtils.join("\n", containerList);

            if (!packagingStr.isEmpty()) {
                infoRow = createInfoRow("Packaging", packagingStr);

                if (infoRow != null) {
                    detailsLayout.addView(infoRow);
                    detailsAdded = true;
                }
            }
        }

        // Playback.
        String playback = product.optString("playback");

        if (!playback.isEmpty()) {
            infoRow = createInfoRow("Playback", playback);

            if (infoRow != null) {
                detailsLayout.addView(infoRow);
                detailsAdded = true;
            }
        }

        // Cast and crew.
        JSONArray castandcrew = product.optJSONArray("castandcrew");

        // Cast entries are grouped by role. The HashMap holds the names per role and castKeys
        // keeps the order in which roles first appeared, since HashMap iteration order is
        // unspecified. For example entries (A, Director), (B, Actor), (C, Director) give a
        // Director row "A, C" followed by an Actor row "B".
        if (castandcrew != null) {
            HashMap<String, Vector<String>> castKeyValuePairs = new HashMap<String, Vector<String>>();
            Vector<String> castKeys = new Vector<String>();

            // Get a list of key-values.
            for (int castItemIndex = 0; castItemIndex < castandcrew.length(); castItemIndex++) {
                JSONObject castInfo = castandcrew.optJSONObject(castItemIndex);
                String castName = castInfo != null ? castInfo.optString("name") : "";
                String castRole = castInfo != null ? castInfo.optString("role") : "";

                // Entries that are not objects or lack either a name or a role are skipped.
                if (!castName.isEmpty() && !castRole.isEmpty()) {
                    Vector<String> castNames = castKeyValuePairs.get(castRole);

                    // If it's the first time adding the key, add it to the key list.
                    if (castNames == null) {
                        castKeys.add(castRole);

                        // Add the values as well.
                        castNames = new Vector<String>();
                        castNames.add(castName);
                        castKeyValuePairs.put(castRole, castNames);
                    } else {
                        // Otherwise add the value to the existing array of values.
                        castNames.add(castName);
                    }
                }
            }

            for (String castRole : castKeys) {
                Vector<String> castValues = castKeyValuePairs.get(castRole);
                String castValuesStr = TextUtils.join(", ", castValues);

                if (!castValuesStr.isEmpty()) {
                    infoRow = createInfoRow(castRole, castValuesStr);

                    if (infoRow != null) {
                        castLayout.addView(infoRow);
                        castAdded = true;
                    }
                }
            }
        }

        // Collection status is shown only for collectable categories; refreshCollectionStatus
        // fills the status text from the local database here, using the product's gpid.
        if (productCategory != null) {
            if (productCategory.isCollectable()) {
                // Add the collection status info.
                refreshCollectionStatus(id);
                ownedAdded = true;
            }
        }

        // uri is productUrl with the caller's retailer ID added; it is the fallback target of
        // every store row whose own link is blank or points elsewhere than the product site.
        String uri = productUrl;

        if (retailerId > 0) {
            // For a redirect link carrying its target in a url= parameter, the ID is URL-encoded
            // and appended at the very end, so it reads as part of the encoded target rather than
            // as a parameter of the redirect. For example retailer 5 appends "%3Fretailerid%3D5".
            if (uri.contains("/link/mobile.php?") && uri.contains("url=")) {
                // The retailer ID goes into the encoded target URL.
                String retailer = "?retailerid=" + retailerId;

                try {
                    uri += URLEncoder.encode(retailer, "UTF-8");
                } catch (UnsupportedEncodingException ex) {
                    // Ignore.
                }
            } else {
                // The URI doesn't have an ID yet, so add it.
                if (!uri.contains("?")) {
                    // Plain links get the ID as their first or as an extra query parameter
                    // depending on whether a '?' is already present, so "/p/1" becomes
                    // "/p/1?retailerid=5".
                    uri += "?retailerid=" + retailerId;
                } else {
                    uri += "&retailerid=" + retailerId;
                }
            }
        }

        JSONObject amazon = product.optJSONObject("amazon");
        // optString with a null fallback returns null for a missing key, so this store's row needs
        // both the block and its "asin" value.
        amazonAsin = amazon != null ? amazon.optString("asin", null) : null;

        boolean amazonAdded = false;

        if (amazon != null && amazonAsin != null) {
            String info;
            String action;
            // Three cases pick the button: a pre-order flag of 1 wins; otherwise empty
            // availability with price and new price both 0 gives the info-only button; anything
            // else is a normal purchase, where availability text containing "??" is blanked.
            boolean isAvailable = amazon.optInt("preorder") == 1;
            String currency = amazon.optString("currency");
            int priceInCents = amazon.optInt("price");
            int priceListInCents = amazon.optInt("listprice");
            int priceNewInCents = amazon.optInt("newprice");
            String availability = amazon.optString("availability");

            if (isAvailable) {
                action = "Pre-order now";
                availability = "Available for pre-order";
            } else if (availability.isEmpty() && priceInCents == 0 && priceNewInCents == 0) {
                action = "More info";
                availability = "Not available to order";
            } else {
                action = "Buy now";

                if (availability.contains("??")) {
                    availability = "";
                }
            }

            // An empty fallback means a zero price leaves the text empty, which createStoreRow
            // shows as "n/a" for the current price.
            String listPrice = formatPrice(priceListInCents, currency, "");
            String price = formatPrice(priceInCents, currency, "");

            // Get the price tracking item info.
            JSONObject priceTrackInfo = amazon.optJSONObject("pricetrack");

            // The tracking strip has three states: no "pricetrack" object means no strip, an ID of
            // 0 or less invites the user to set tracking, and a positive ID shows the stored
            // target. For example price 2000 and range 150 with "$" give "Your price target: $20 +
            // $1.50", and a zero amount shows as "$0" through the fallback.
            if (priceTrackInfo != null) {
                int trid = priceTrackInfo.optInt("id");

                if (trid > 0) {
                    int priceRangeInCents;
                    int myPriceInCents = priceTrackInfo.optInt("price");
                    priceRangeInCents = priceTrackInfo.optInt("pricerange");
                    String trackInfo = "Your price target: %s + %s";
                    info = String.format(trackInfo,
                            formatPrice(myPriceInCents, currency, currency + "0"),
                            formatPrice(priceRangeInCents, currency, currency + "0")
                    );
                } else {
                    info = "Set price tracking";
                }
            } else {
                info = null;
            }

            // A store link is used when it points to the product site's own domain, with
            // app=android added after '?' or '&' as needed; a blank or other link falls back to
            // uri. For example a site link ending "/buy" becomes "/buy?app=android". The same rule
            // repeats for every store below.
            String link = amazon.optString("clurl", "");
            String storeUri = !link.trim().isEmpty() ? (link.trim().contains(".blu-ray.com/") ?
                    ((!link.contains("?")) ? link.trim() + "?app=android" : link.trim() + "&app=android") :
                    uri) : uri;

            View newRow = createStoreRow(Retailer.AMAZON, listPrice, price, availability, action, storeUri, info);

            if (newRow != null) {
                storePricesLayout.addView(newRow);
                amazonAdded = true;
            }
        }

        boolean bestbuyAdded = false;
        boolean showCdon;
        // The next two stores appear only when the first store's row was not added, unless the
        // caller's retailerId matches their code; the same flag variable is reused for each of
        // these checks.
        showCdon = retailerId == Retailer.BESTBUY.getCode() ||
                !amazonAdded;

        JSONObject bestbuy = product.optJSONObject("bestbuy");

        if (showCdon && bestbuy != null) {
            String currency = bestbuy.optString("currency");
            int priceInCents = bestbuy.optInt("price");
            int priceListInCents = bestbuy.optInt("listprice");
            String listPrice = formatPrice(priceListInCents, currency, "");
            String price = formatPrice(priceInCents, currency, "");
            String link = bestbuy.optString("clurl", "");
            String storeUri = !link.trim().isEmpty() ? (link.trim().contains(".blu-ray.com/") ?
                    ((!link.contains("?")) ? link.trim() + "?app=android" : link.trim() + "&app=android") :
                    uri) : uri;
            View newRow = createStoreRow(Retailer.BESTBUY, listPrice, price, "", "Buy now", storeUri, null);

            if (newRow != null) {
                storePricesLayout.addView(newRow);
                bestbuyAdded = true;
            }
        }

        boolean walmartAdded = false;
        showCdon = retailerId == Retailer.WALMART.getCode() ||
                !amazonAdded;

        JSONObject walmart = product.optJSONObject("walmart");

        if (showCdon && walmart != null) {
            String currency = walmart.optString("currency");
            int priceInCents = walmart.optInt("price");
            int priceListInCents = walmart.optInt("listprice");
            String listPrice = formatPrice(priceListInCents, currency, "");
            String price = formatPrice(priceInCents, currency, "");
            String link = walmart.optString("clurl", "");
            String storeUri = !link.trim().isEmpty() ? (link.trim().contains(".blu-ray.com/") ?
                    ((!link.contains("?")) ? link.trim() + "?app=android" : link.trim() + "&app=android") :
                    uri) : uri;
            View newRow = createStoreRow(Retailer.WALMART, listPrice, price, "", "Buy now", storeUri, null);

            if (newRow != null) {
                storePricesLayout.addView(newRow);
                walmartAdded = true;
            }
        }

        boolean cdonAdded = false;
        // This store is the last resort: its block is read only when none of the three stores
        // above produced a row.
        showCdon = !amazonAdded && !bestbuyAdded && !walmartAdded;

        JSONObject cdon = null;

        if (showCdon) {
            cdon = product.optJSONObject("cdon");
        }

        if (showCdon && cdon != null) {
            String action;
            boolean isPreorderable = cdon.optInt("bookable") == 1;
            boolean isInStock = cdon.optInt("instock") == 1;
            String currency = cdon.optString("currency");
            int priceInCents = cdon.optInt("price");
            int priceOldInCents = cdon.optInt("oldprice");
            String availability = cdon.optString("availability");

            // Bookable but not in stock means pre-order, in stock means purchase, and neither
            // means info only; for example bookable 1 and instock 1 gives "Buy now".
            if (isPreorderable || isInStock) {
                action = isPreorderable && !isInStock ? "Pre-order now" : "Buy now";
            } else {
                action = "More info";
            }

            String oldPrice = formatPrice(priceOldInCents, currency, "");

            // The old price is kept only as a higher former price: old 1500 against a current 1999
            // is cleared, old 2499 is shown, and an old price of 0 is already empty from
            // formatPrice.
            if (priceOldInCents < priceInCents && priceOldInCents > 0) {
                oldPrice = "";
            }

            String price = formatPrice(priceInCents, currency, "");
            String link = cdon.optString("clurl", "");
            String storeUri = !link.trim().isEmpty() ? (link.trim().contains(".blu-ray.com/") ?
                    ((!link.contains("?")) ? link.trim() + "?app=android" : link.trim() + "&app=android") :
                    uri) : uri;
            View newRow = createStoreRow(Retailer.CDON, oldPrice, price, availability, action, storeUri, null);

            if (newRow != null) {
                storePricesLayout.addView(newRow);
                cdonAdded = true;
            }
        }

        // The remaining stores depend neither on one another nor on retailerId; each is shown
        // whenever its block exists, and purchase and rental rows of the same kind set the same
        // added flag.
        JSONObject itunesHd = product.optJSONObject("ituneshd");
        boolean itunesHdAdded = false;

        if (itunesHd != null) {
            String currency = itunesHd.optString("currency");
            int priceInCents = itunesHd.optInt("price");
            int priceOldInCents = itunesHd.optInt("oldprice");
            String oldPrice = formatPrice(priceOldInCents, currency, "");

            if (priceOldInCents < priceInCents && priceOldInCents > 0) {
                oldPrice = "";
            }

            String price = formatPrice(priceInCents, currency, "");

            // Get the price tracking item info.
            JSONObject priceTrackInfo = itunesHd.optJSONObject("pricetrack");
            String info;

            if (priceTrackInfo != null) {
                int trid = priceTrackInfo.optInt("id");

                if (trid > 0) {
                    int priceRangeInCents;
                    int myPriceInCents = priceTrackInfo.optInt("price");
                    priceRangeInCents = priceTrackInfo.optInt("pricerange");
                    String trackInfo = "Your price target: %s + %s";
                    info = String.format(trackInfo,
                            formatPrice(myPriceInCents, currency, currency + "0"),
                            formatPrice(priceRangeInCents, currency, currency + "0")
                    );
                } else {
                    info = "Set price tracking";
                }
            } else {
                info = null;
            }

            String link = itunesHd.optString("clurl", "");
            String storeUri = !link.trim().isEmpty() ? (link.trim().contains(".blu-ray.com/") ?
                    ((!link.contains("?")) ? link.trim() + "?app=android" : link.trim() + "&app=android") :
                    uri) : uri;
            // Fixed availability text replaces any server value for this store; the tracking text
            // follows the same three states as for the first store.
            View newRow = createStoreRow(
                    Retailer.ITUNESHD, oldPrice, price, "Buy from iTunes store.", "Buy now", storeUri, info
            );

            if (newRow != null) {
                storePricesLayout.addView(newRow);
                itunesHdAdded = true;
            }
        }

        JSONObject itunesHdRental = product.optJSONObject("ituneshd_rental");

        if (itunesHdRental != null) {
            String currency = itunesHdRental.optString("currency");
            int priceInCents = itunesHdRental.optInt("price");
            int priceOldInCents = itunesHdRental.optInt("oldprice");
            String oldPrice = formatPrice(priceOldInCents, currency, "");

            if (priceOldInCents < priceInCents && priceOldInCents > 0) {
                oldPrice = "";
            }

            String price = formatPrice(priceInCents, currency, "");
            String link = itunesHdRental.optString("clurl", "");
            String storeUri = !link.trim().isEmpty() ? (link.trim().contains(".blu-ray.com/") ?
                    ((!link.contains("?")) ? link.trim() + "?app=android" : link.trim() + "&app=android") :
                    uri) : uri;
            // Rental rows pass an empty tracking text, so createStoreRow removes their tracking
            // strip.
            View newRow = createStoreRow(
                    Retailer.ITUNESHD_RENTAL, oldPrice, price, "Rent from iTunes store.", "Rent now", storeUri, ""
            );

            if (newRow != null) {
                storePricesLayout.addView(newRow);
                itunesHdAdded = true;
            }
        }

        boolean itunesAdded = false;
        JSONObject itunes = product.optJSONObject("itunes");

        if (itunes != null) {
            String currency = itunes.optString("currency");
            int priceInCents = itunes.optInt("price");
            int priceOldInCents = itunes.optInt("oldprice");
            String oldPrice = formatPrice(priceOldInCents, currency, "");

            if (priceOldInCents < priceInCents && priceOldInCents > 0) {
                oldPrice = "";
            }

            String price = formatPrice(priceInCents, currency, "");

            // Get the price tracking item info.
            JSONObject priceTrackInfo = itunes.optJSONObject("pricetrack");
            String info;

            if (priceTrackInfo != null) {
                int trid = priceTrackInfo.optInt("id");

                if (trid > 0) {
                    int priceRangeInCents;
                    int myPriceInCents = priceTrackInfo.optInt("price");
                    priceRangeInCents = priceTrackInfo.optInt("pricerange");
                    String trackInfo = "Your price target: %s + %s";
                    info = String.format(trackInfo,
                            formatPrice(myPriceInCents, currency, currency + "0"),
                            formatPrice(priceRangeInCents, currency, currency + "0")
                    );
                } else {
                    info = "Set price tracking";
                }
            } else {
                info = null;
            }

            String link = itunes.optString("clurl", "");
            String storeUri = !link.trim().isEmpty() ? (link.trim().contains(".blu-ray.com/") ?
                    ((!link.contains("?")) ? link.trim() + "?app=android" : link.trim() + "&app=android") :
                    uri) : uri;
            View newRow = createStoreRow(
                    Retailer.ITUNES, oldPrice, price, "Buy from iTunes store.", "Buy now", storeUri, info
            );

            if (newRow != null) {
                storePricesLayout.addView(newRow);
                itunesAdded = true;
            }
        }

        JSONObject itunesRental = product.optJSONObject("itunes_rental");

        if (itunesRental != null) {
            String currency = itunesRental.optString("currency");
            int priceInCents = itunesRental.optInt("price");
            int priceOldInCents = itunesRental.optInt("oldprice");
            String oldPrice = formatPrice(priceOldInCents, currency, "");

            if (priceOldInCents < priceInCents && priceOldInCents > 0) {
                oldPrice = "";
            }

            String price = formatPrice(priceInCents, currency, "");
            String link = itunesRental.optString("clurl", "");
            String storeUri = !link.trim().isEmpty() ? (link.trim().contains(".blu-ray.com/") ?
                    ((!link.contains("?")) ? link.trim() + "?app=android" : link.trim() + "&app=android") :
                    uri) : uri;
            View newRow = createStoreRow(
                    Retailer.ITUNES_RENTAL, oldPrice, price, "Rent from iTunes store.", "Rent now", storeUri, ""
            );

            if (newRow != null) {
                storePricesLayout.addView(newRow);
                itunesAdded = true;
            }
        }

        // This store and the next four use a list price rather than an old price and never show a
        // tracking strip.
        boolean googleAdded = false;
        JSONObject google = product.optJSONObject("google");

        if (google != null) {
            String currency = google.optString("currency");
            int priceInCents = google.optInt("price");
            int priceListInCents = google.optInt("listprice");
            String listPrice = formatPrice(priceListInCents, currency, "");
            String price = formatPrice(priceInCents, currency, "");
            String link = google.optString("clurl", "");
            String storeUri = !link.trim().isEmpty() ? (link.trim().contains(".blu-ray.com/") ?
                    ((!link.contains("?")) ? link.trim() + "?app=android" : link.trim() + "&app=android") :
                    uri) : uri;
            View newRow = createStoreRow(Retailer.GOOGLE, listPrice, price, "", "Buy now", storeUri, null);

            if (newRow != null) {
                storePricesLayout.addView(newRow);
                googleAdded = true;
            }
        }

        boolean googleHdAdded = false;
        JSONObject googleHd = product.optJSONObject("googlehd");

        if (googleHd != null) {
            String currency = googleHd.optString("currency");
            int priceInCents = googleHd.optInt("price");
            int priceListInCents = googleHd.optInt("listprice");
            String listPrice = formatPrice(priceListInCents, currency, "");
            String price = formatPrice(priceInCents, currency, "");
            String link = googleHd.optString("clurl", "");
            String storeUri = !link.trim().isEmpty() ? (link.trim().contains(".blu-ray.com/") ?
                    ((!link.contains("?")) ? link.trim() + "?app=android" : link.trim() + "&app=android") :
                    uri) : uri;
            View newRow = createStoreRow(Retailer.GOOGLEHD, listPrice, price, "", "Buy now", storeUri, null);

            if (newRow != null) {
                storePricesLayout.addView(newRow);
                googleHdAdded = true;
            }
        }

        boolean google4kAdded = false;
        JSONObject google4k = product.optJSONObject("google4k");

        if (google4k != null) {
            String currency = google4k.optString("currency");
            int priceInCents = google4k.optInt("price");
            int priceListInCents = google4k.optInt("listprice");
            String listPrice = formatPrice(priceListInCents, currency, "");
            String price = formatPrice(priceInCents, currency, "");
            String link = google4k.optString("clurl", "");
            String storeUri = !link.trim().isEmpty() ? (link.trim().contains(".blu-ray.com/") ?
                    ((!link.contains("?")) ? link.trim() + "?app=android" : link.trim() + "&app=android") :
                    uri) : uri;
            View newRow = createStoreRow(Retailer.GOOGLE4K, listPrice, price, "", "Buy now", storeUri, null);

            if (newRow != null) {
                storePricesLayout.addView(newRow);
                google4kAdded = true;
            }
        }

        boolean vuduHdAdded = false;
        JSONObject vuduHd = product.optJSONObject("vuduhd");

        if (vuduHd != null) {
            String currency = vuduHd.optString("currency");
            int priceInCents = vuduHd.optInt("price");
            int priceListInCents = vuduHd.optInt("listprice");
            String listPrice = formatPrice(priceListInCents, currency, "");
            String price = formatPrice(priceInCents, currency, "");
            String link = vuduHd.optString("clurl", "");
            String storeUri = !link.trim().isEmpty() ? (link.trim().contains(".blu-ray.com/") ?
                    ((!link.contains("?")) ? link.trim() + "?app=android" : link.trim() + "&app=android") :
                    uri) : uri;
            View newRow = createStoreRow(Retailer.VUDUHD, listPrice, price, "", "Buy now", storeUri, null);

            if (newRow != null) {
                storePricesLayout.addView(newRow);
                vuduHdAdded = true;
            }
        }

        boolean vudu4kAdded = false;
        JSONObject vudu4k = product.optJSONObject("vudu4k");

        if (vudu4k != null) {
            String currency = vudu4k.optString("currency");
            int priceInCents = vudu4k.optInt("price");
            int priceListInCents = vudu4k.optInt("listprice");
            String listPrice = formatPrice(priceListInCents, currency, "");
            String price = formatPrice(priceInCents, currency, "");
            String link = vudu4k.optString("clurl", "");
            String storeUri = !link.trim().isEmpty() ? (link.trim().contains(".blu-ray.com/") ?
                    ((!link.contains("?")) ? link.trim() + "?app=android" : link.trim() + "&app=android") :
                    uri) : uri;
            View newRow = createStoreRow(Retailer.VUDU4K, listPrice, price, "", "Buy now", storeUri, null);

            if (newRow != null) {
                storePricesLayout.addView(newRow);
                vudu4kAdded = true;
            }
        }

        boolean steamAdded = false;
        JSONObject steam = product.optJSONObject("steam");

        if (steam != null) {
            String currency = steam.optString("currency");
            int priceInCents = steam.optInt("price");
            int priceOldInCents = steam.optInt("oldprice");
            String oldPrice = formatPrice(priceOldInCents, currency, "");

            if (priceOldInCents < priceInCents  && priceOldInCents > 0) {
                oldPrice = "";
            }

            String price = formatPrice(priceInCents, currency, "");

            // Get the price tracking item info.
            JSONObject priceTrackInfo = steam.optJSONObject("pricetrack");
            String info;

            if (priceTrackInfo != null) {
                int trid = priceTrackInfo.optInt("id");

                if (trid > 0) {
                    int priceRangeInCents;
                    int myPriceInCents = priceTrackInfo.optInt("price");
                    priceRangeInCents = priceTrackInfo.optInt("pricerange");
                    String trackInfo = "Your price target: %s + %s";
                    info = String.format(
                            trackInfo,
                            formatPrice(myPriceInCents, currency, currency + "0"),
                            formatPrice(priceRangeInCents, currency, currency + "0")
                    );
                } else {
                    info = "Set price tracking";
                }
            } else {
                info = null;
            }

            String link = steam.optString("clurl", "");
            String storeUri = !link.trim().isEmpty() ? (link.trim().contains(".blu-ray.com/") ?
                    ((!link.contains("?")) ? link.trim() + "?app=android" : link.trim() + "&app=android") :
                    uri) : uri;
            View newRow = createStoreRow(
                    Retailer.STEAM, oldPrice, price, "Buy from Steam.", "Buy now", storeUri, info
            );

            if (newRow != null) {
                storePricesLayout.addView(newRow);
                steamAdded = true;
            }
        }

        // Rating.
        if (movieId > 0) {
            // The user's own rating is requested separately and arrives as a RatingEvent; the
            // community score from the JSON is shown at once with one decimal, or as "-" when it
            // is 0 or missing.
            AccountManager accountMgr = getCatalog();
            accountMgr.requestRating(movieId, ratingItemId);

            userRatingText.setText("");
            double ratingVal = product.optDouble("rating", 0);

            if (ratingVal > 0) {
                ratingScoreText.setText(String.format("%.1f/10", ratingVal));
            } else {
                ratingScoreText.setText("-");
            }

            // The stars image is cropped by width: the 0-10 score becomes a fraction that scales
            // the 160-dpi width to this screen. For example 7.5 at 320 dpi gives 0.75 * (320 * 92
            // / 160) = 0.75 * 184 = 138 pixels.
            ratingVal /= 10.0;
            // Width of the full stars image at 160 dpi.
            float originalStarsWidth = 92.0f;

            ratingStarsImage.getLayoutParams().width = (int)(ratingVal * (displayMetrics.densityDpi * originalStarsWidth / 160.0f));
        }

        // Appeal entries need both a genre and a value to produce a row; each valid entry becomes
        // its own row.
        JSONArray appealArray = product.optJSONArray("movieappeal");

        if (appealArray != null) {
            for (int appealIndex = 0; appealIndex < appealArray.length(); appealIndex++) {
                JSONObject appeal = appealArray.optJSONObject(appealIndex);
                String mood = appeal != null ? appeal.optString("genre") : "";
                String reason = appeal != null ? appeal.optString("value") : "";

                if (!mood.isEmpty() && !reason.isEmpty()) {
                    infoRow = createAppealRow(mood, reason);

                    if (infoRow != null) {
                        appealLayout.addView(infoRow);
                        appealAdded = true;
                    }
                }
            }
        }

        // Release date (US).
        releaseDateUtc = product.optLong("releasetimestamp_US", 0);

        // Regional release dates use the same seconds-to-UTC formatting as the main release date
        // but go to their own section.
        if (releaseDateUtc > 0) {
            if (getActivity() != null) {
                DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(getActivity());
                dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                String releaseDateStr = dateFormat.format(new Date(releaseDateUtc * 1000));
                infoRow = createInfoRow("Release date (US)", releaseDateStr);

                if (infoRow != null) {
                    releaseDatesLayout.addView(infoRow);
                    releaseUsAdded = true;
                }
            }
        }

        // Release date (UK).
        releaseDateUtc = product.optLong("releasetimestamp_UK", 0);

        // This row also sets releaseUsAdded, so that flag stands for any row in the release dates
        // section.
        if (releaseDateUtc > 0 && getActivity() != null) {
            DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(getActivity());
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            String releaseDateStr = dateFormat.format(new Date(releaseDateUtc * 1000));
            infoRow = createInfoRow("Release date (UK)", releaseDateStr);

            if (infoRow != null) {
                releaseDatesLayout.addView(infoRow);
                releaseUsAdded = true;
            }
        }

        // Box office.
        JSONObject boxoffice = product.optJSONObject("boxoffice");

        // Gross values are whole dollars with grouping separators, so 1234567 is shown as
        // "$1,234,567", with the separator following the default locale; values of 0 or less are
        // left out.
        if (boxoffice != null) {
            NumberFormat formatter = new DecimalFormat("#,###,###,##0");
            long grossUs = boxoffice.optLong("us");

            if (grossUs > 0) {
                infoRow = createInfoRow("US", "$" + formatter.format(grossUs));

                if (infoRow != null) {
                    boxOfficeLayout.addView(infoRow);
                    boxOfficeAdded = true;
                }
            }

            long grossWorld = boxoffice.optLong("world");

            if (grossWorld > 0) {
                infoRow = createInfoRow("World wide", "$" + formatter.format(grossWorld));

                if (infoRow != null) {
                    boxOfficeLayout.addView(infoRow);
                    boxOfficeAdded = true;
                }
            }
        }

        // The description section is shown only if the product has a URL.
        if (productUrl.isEmpty()) {
            noStoresAvailable = true;
        }

        JSONObject links = product.optJSONObject("links");

        // Link keys are checked in a fixed order, and each key itself becomes the row title, so
        // the rows show these lowercase keys.
        if (links != null) {
            String category;

            category = "imdb";
            String imdbLink = links.optString(category);

            if (!imdbLink.isEmpty()) {
                infoRow = createLinkRow(category, imdbLink);

                if (infoRow != null) {
                    linksLayout.addView(infoRow);
                    linksAdded = true;
                }
            }

            category = "rottentomatoes";
            String rottenTomatoesLink = links.optString(category);

            if (!rottenTomatoesLink.isEmpty()) {
                infoRow = createLinkRow(category, rottenTomatoesLink);

                if (infoRow != null) {
                    linksLayout.addView(infoRow);
                    linksAdded = true;
                }
            }

            category = "wikipedia";
            String wikipediaLink = links.optString(category);

            if (!wikipediaLink.isEmpty()) {
                infoRow = createLinkRow(category, wikipediaLink);

                if (infoRow != null) {
                    linksLayout.addView(infoRow);
                    linksAdded = true;
                }
            }

            category = "allrovi";
            String allroviLink = links.optString(category);

            if (!allroviLink.isEmpty()) {
                infoRow = createLinkRow(category, allroviLink);

                if (infoRow != null) {
                    linksLayout.addView(infoRow);
                    linksAdded = true;
                }
            }

            category = "boxofficemojo";
            String boxOfficeMojoLink = links.optString(category);

            if (!boxOfficeMojoLink.isEmpty()) {
                infoRow = createLinkRow(category, boxOfficeMojoLink);

                if (infoRow != null) {
                    linksLayout.addView(infoRow);
                    linksAdded = true;
                }
            }

            category = "fandango";
            String fandangoLink = links.optString(category);

            if (!fandangoLink.isEmpty()) {
                infoRow = createLinkRow(category, fandangoLink);

                if (infoRow != null) {
                    linksLayout.addView(infoRow);
                    linksAdded = true;
                }
            }

            category = "flixster";
            String flisterLink = links.optString(category);

            if (!flisterLink.isEmpty()) {
                infoRow = createLinkRow(category, flisterLink);

                if (infoRow != null) {
                    linksLayout.addView(infoRow);
                    linksAdded = true;
                }
            }

            category = "metacritic";
            String metacriticLink = links.optString(category);

            if (!metacriticLink.isEmpty()) {
                infoRow = createLinkRow(category, metacriticLink);

                if (infoRow != null) {
                    linksLayout.addView(infoRow);
                    linksAdded = true;
                }
            }

            category = "netflix";
            String netflixLink = links.optString(category);

            if (!netflixLink.isEmpty()) {
                infoRow = createLinkRow(category, netflixLink);

                if (infoRow != null) {
                    linksLayout.addView(infoRow);
                    linksAdded = true;
                }
            }
        }

        // Clear everything and add the sections that have content.
        contentLayout.removeAllViews();

        // After the reset the title section always comes first, followed by collection status,
        // stores, description, rating, details, cast, appeal, release dates, box office and links,
        // each only when its flag or condition holds.
        if (contentLayout != titleView.getParent()) {
            contentLayout.addView(titleView);
        }

        if (contentLayout != ownedLayout.getParent() && ownedAdded) {
            contentLayout.addView(ownedLayout);
        }

        boolean meshedStoresShown;
        // Every store's added flag feeds this check; one row from any store is enough to show the
        // stores section.
        meshedStoresShown = amazonAdded || bestbuyAdded || walmartAdded || cdonAdded || itunesAdded || itunesHdAdded || steamAdded || vuduHdAdded || vudu4kAdded || googleAdded || googleHdAdded || google4kAdded;

        if (contentLayout != storePricesLayout.getParent() && meshedStoresShown) {
            contentLayout.addView(storePricesLayout);
        }

        // noStoresAvailable is true only when productUrl is empty, so the description section
        // appears whenever the product has a URL.
        if (contentLayout != descriptionLayout.getParent() && !noStoresAvailable) {
            contentLayout.addView(descriptionLayout);
        }

        // The rating section follows movieId, which is positive only for products that can be
        // rated.
        if (contentLayout != ratingLayout.getParent() && movieId > 0) {
            contentLayout.addView(ratingLayout);
        }

        if (contentLayout != detailsLayout.getParent() && detailsAdded) {
            contentLayout.addView(detailsLayout);
        }

        if (contentLayout != castLayout.getParent() && castAdded) {
            contentLayout.addView(castLayout);
        }

        if (contentLayout != appealLayout.getParent() && appealAdded) {
            contentLayout.addView(appealLayout);
        }

        if (contentLayout != releaseDatesLayout.getParent() && releaseUsAdded) {
            contentLayout.addView(releaseDatesLayout);
        }

        if (contentLayout != boxOfficeLayout.getParent() && boxOfficeAdded) {
            contentLayout.addView(boxOfficeLayout);
        }

        if (contentLayout != linksLayout.getParent() && linksAdded) {
            contentLayout.addView(linksLayout);
        }
    }

    /**
     * Passes the message of collection addition and edit events up to the host; other event types
     * produce nothing here.
     */
    @Override
    public void onEvent(DataEvent event) {
        if (event instanceof AppServices) {
            sendToHost("", event.getMessage());
        } else if (event instanceof ItemEditedEvent) {
            sendToHost("", event.getMessage());
        }
    }

    /**
     * Registers fresh listeners each time because onPause cleared them. A load starts only while
     * the title section is detached, which holds from onCreateView until populateProduct has run.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Register the request callbacks.
        getPriceTrackManager().setListener(new PriceTrackListener());
        getProductManager().setListener(new ProductListener());

        if (contentLayout != titleView.getParent()) {
            // The product contents are not shown yet, so load them.
            loadProduct();
        }
    }

    /**
     * Opens the price-track editor for one of the four stores that support tracking, using that
     * store's block from productData; nothing happens unless the block has a "pricetrack" object.
     * A positive track ID switches to edit mode, prefilled with the stored price, range and an
     * expiration derived from the time left; otherwise the editor opens in add mode with TEN_YEARS
     * preselected.
     */
    public final void openPriceTrackEditor(Retailer fromRetailer) {
        Activity activity = getActivity();

        if (activity == null) {
            return;
        }

        if (productData == null) {
            return;
        }

        JSONObject retailerInfo;
        JSONObject amazon = productData.optJSONObject("amazon");
        JSONObject itunes = productData.optJSONObject("itunes");
        JSONObject itunesHd = productData.optJSONObject("ituneshd");
        JSONObject steam = productData.optJSONObject("steam");

        if (fromRetailer == Retailer.AMAZON) {
            retailerInfo = amazon;
        } else if (fromRetailer == Retailer.ITUNES) {
            retailerInfo = itunes;
        } else if (fromRetailer == Retailer.ITUNESHD) {
            retailerInfo = itunesHd;
        } else if (fromRetailer == Retailer.STEAM) {
            retailerInfo = steam;
        } else {
            retailerInfo = null;
        }

        if (retailerInfo != null) {
            String productTitle = productData.optString("title");
            String imageUrl = productData.optString("coverurl0");
            String countryCode = productData.optString("countrycode");
            String currency = retailerInfo.optString("currency");
            int priceInCents = retailerInfo.optInt("price");
            int gpid = productData.optInt("gpid");

            // Get the price tracking item info.
            JSONObject priceTrackInfo = retailerInfo.optJSONObject("pricetrack");

            if (priceTrackInfo != null) {
                int trid = priceTrackInfo.optInt("id");
                int priceInCentsFromDialog;
                int priceRangeInCentsFromDialog;
                long expirationTimestamp;

                Intent intent = new Intent(activity, PriceTrackedItemEditActivity.class);
                intent.putExtra("gpid", gpid);
                intent.putExtra("itemTitle", productTitle);
                intent.putExtra("itemImageUrl", imageUrl);
                intent.putExtra("itemCountryCode", countryCode);
                intent.putExtra("itemCurrentPrice", priceInCents);
                intent.putExtra("itemCurrency", currency);

                int operation = REQUEST_CODE_PRICE_TRACK_ADD;

                // For the expiration, use the maximum period as a default.
                PriceTrackManager.PriceTrackExpiration defaultExpiration =
                        PriceTrackManager.PriceTrackExpiration.TEN_YEARS;

                if (trid > 0) {
                    priceInCentsFromDialog = priceTrackInfo.optInt("price");
                    priceRangeInCentsFromDialog = priceTrackInfo.optInt("pricerange");
                    expirationTimestamp = priceTrackInfo.optLong("expiretimestamp");

                    intent.putExtra("trid", trid);
                    intent.putExtra("myPrice", priceInCentsFromDialog);
                    intent.putExtra("myPriceRange", priceRangeInCentsFromDialog);

                    // A timestamp of 0 or less keeps TEN_YEARS; otherwise, for example, an expiry
                    // 1,000,000 seconds after the current time preselects ONE_MONTH through
                    // getNewExpiration.
                    if (expirationTimestamp > 0) {
                        long currentTimestamp = Calendar.getInstance().getTimeInMillis() / 1000;
                        long remainingTime = expirationTimestamp - currentTimestamp;

                        // Set the expiration based on the remaining time, in seconds.
                        defaultExpiration = getNewExpiration(remainingTime);
                    }

                    operation = REQUEST_CODE_PRICE_TRACK_EDIT;
                }

                // The retailer and expiration go in as Serializable extras, which is why
                // onActivityResult reads them back with getSerializable.
                intent.putExtra("retailer", fromRetailer);
                intent.putExtra("expiration", defaultExpiration);

                // Launch the activity in a new screen and get the result back
                startActivityForResult(intent, operation);
            }
        }
    }

    /**
     * Applies confirmed server results locally. Rating events update the rating text and button
     * and pass a set or deleted rating to the collection manager; removal, addition and edit
     * events stamp the category's modified date, change the local database and re-read the
     * collection status, which also hides the spinner started in onActivityResult.
     */
    @Override
    public void onChanged(DataEvent event) {
        // Process the event locally.
        super.onChanged(event);

        if (event instanceof RatingEvent) {
            RatingData info = ((RatingEvent)event).getRating();
            Integer userRating = info.getUserRating();
            Integer ratingsNr = info.getRatingCount();

            // With 12 ratings and a user rating of 8 the text reads "12 ratings. Your rating: 8";
            // either part alone gives the shorter form, and neither gives empty text.
            if (ratingsNr != null && userRating != null) {
                userRatingText.setText(ratingsNr + " ratings. Your rating: " + userRating);
            } else if (userRating != null) {
                userRatingText.setText("Your rating: " + userRating);
            } else if (ratingsNr != null) {
                userRatingText.setText(ratingsNr + " ratings.");
            } else {
                userRatingText.setText("");
            }

            rateButton.setVisibility(View.VISIBLE);

            // The label and userRated move together: a present user rating turns the button into a
            // delete action, which showRatingDialog carries out.
            if (userRating != null) {
                rateButton.setText("Delete");
                userRated = true;
            } else {
                rateButton.setText("Rate now!");
                userRated = false;
            }

            // Only set and delete actions change the stored rating; the item and, when positive,
            // its linked item both receive the new value, which is 0 when no user rating is
            // present.
            if (info.getAction().equalsIgnoreCase("delete") ||
                    info.getAction().equalsIgnoreCase("set")) {
                float userRatingFloat;
                userRatingFloat = userRating != null ? userRating : 0.0f;

                int dvdItemId = info.getItemId();
                int blurayItemId = info.getLinkedItemId();
                getCatalog().getUser().getCollectionManager()
                        .onItemRated(dvdItemId, userRatingFloat);

                if (blurayItemId > 0) {
                    getCatalog().getUser().getCollectionManager()
                            .onItemRated(blurayItemId, userRatingFloat);
                }
            }
        } else if (event instanceof ItemRemovedEvent) {

            // The product is deleted from the device only after the server reported the removal,
            // and the collection status is then re-read from the database.
            ItemData data = ((ItemRemovedEvent)event).getItem();
            int pid = data.getProductId();
            int categoryId = data.getCategoryId();

            // Get the collection user.
            SessionProperty appUser = getCatalog()
                    .getUser();

            // Save the time stamp which marks the last time the collection was edited.
            Date currentTime = new Date();
            appUser.getCollectionManager()
                    .setModifiedDate(currentTime, categoryId);

            // Remove the product on the device.
            collectionStore.deleteItem(pid, categoryId);

            refreshCollectionStatus(productId);
        } else if (event instanceof AppServices) {

            // An addition reaches the device database in one of two ways: an existing row is
            // updated in place, otherwise the cached copy stored by addProductToCollection is
            // copied in and then updated with the confirmed values. A negative copy ID means the
            // copy failed, and an alert is shown instead.
            AddedItemData data = ((AppServices)event).getResult();
            int pid = data.getProductId();
            int categoryId = data.getCategoryId();
            int ctid = data.getTypeId();
            long addedDateInSeconds = data.getDateAdded();
            boolean watched = data.getWatched();
            long watchedDateInSeconds = data.getDateWatched();
            String comment = data.getDescription();
            int priceInCents = data.getPrice();
            String priceComment = data.getPriceComment();
            boolean exclude = data.getExclude();

            Boolean seenInTheater = data.getSeenInTheater();
            Long reWatchedDateInSeconds = data.getDateRewatched();
            Integer retailerId = data.getRetailerId();
            Integer watchedCount = data.getWatchedCount();

            SessionProperty appUser = getCatalog()
                    .getUser();

            // Save the time stamp which marks the last time the collection was edited.
            Date currentTime = new Date();
            appUser.getCollectionManager()
                    .setModifiedDate(currentTime, categoryId);

            // Add the product on the device.
            Cursor getProduct = collectionStore.queryItem(pid, categoryId);

            if (getProduct != null) {
                // There should be at most one product in the cursor.
                boolean productExists = getProduct.moveToFirst();

                // If the product is already in the collection, then use UPDATE function.
                if (productExists) {
                    collectionStore.updateItem(
                            pid,
                            categoryId,
                            ctid,
                            watched,
                            watchedDateInSeconds,
                            addedDateInSeconds,
                            comment,
                            priceInCents,
                            priceComment,
                            exclude,
                            seenInTheater,
                            retailerId,
                            reWatchedDateInSeconds,
                            watchedCount
                    );
                } else {
                    // Copy the item from the cache.
                    long copyId = collectionStore.copyCacheItemToCollection(
                            pid, categoryId
                    );

                    if (copyId >= 0) {
                        // Update after copy.
                        collectionStore.updateItem(
                                pid,
                                categoryId,
                                ctid,
                                watched,
                                watchedDateInSeconds,
                                addedDateInSeconds,
                                comment,
                                priceInCents,
                                priceComment,
                                exclude,
                                seenInTheater,
                                retailerId,
                                reWatchedDateInSeconds,
                                watchedCount
                        );
                    } else {
                        currentHost().showAlert("", "Failed to add on the device.");
                    }
                }

                if(!getProduct.isClosed()) {
                    getProduct.close();
                }
            }

            refreshCollectionStatus(productId);
        } else if (event instanceof ItemEditedEvent) {
            // Edits touch only rows already on the device; an edit for a product with no local row
            // changes nothing locally.
            EditedItemData data = ((ItemEditedEvent)event).getItem();
            int pid = data.getProductId();
            int categoryId = data.getCategoryId();
            int ctid = data.getTypeId();
            long addedDateInSeconds = data.getDateAdded();
            boolean watched = data.getWatched();
            long watchedDateInSeconds = data.getDateWatched();
            String comment = data.getDescription();
            int priceInCents = data.getPrice();
            String priceComment = data.getPriceComment();
            boolean exclude = data.getExclude();

            Boolean seenInTheater = data.getSeenInTheater();
            Long reWatchedDateInSeconds = data.getDateRewatched();
            Integer retailerId = data.getRetailerId();
            Integer watchedCount = data.getWatchedCount();

            SessionProperty appUser = getCatalog()
                    .getUser();

            // Save the time stamp which marks the last time the collection was edited.
            Date currentTime = new Date();
            appUser.getCollectionManager()
                    .setModifiedDate(currentTime, categoryId);

            // Update the product on the device.
            Cursor getProduct = collectionStore.queryItem(pid, categoryId);

            if (getProduct != null) {
                // There should be at most one product in the cursor.
                boolean productExists = getProduct.moveToFirst();

                // Only update products that are already in the collection.
                if (productExists) {
                    collectionStore.updateItem(
                            pid,
                            categoryId,
                            ctid,
                            watched,
                            watchedDateInSeconds,
                            addedDateInSeconds,
                            comment,
                            priceInCents,
                            priceComment,
                            exclude,
                            seenInTheater,
                            retailerId,
                            reWatchedDateInSeconds,
                            watchedCount
                    );
                }

                if(!getProduct.isClosed()) {
                    getProduct.close();
                }
            }

            refreshCollectionStatus(productId);
        }
    }

    /**
     * Both values are stored as Serializable, productId possibly as null; onCreateView reads them
     * back only when the fragment has no arguments.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Save the product and retailer IDs.
        outState.putSerializable(STATE_GLOBAL_PRODUCT_ID, productId);
        outState.putSerializable(STATE_RETAILER_ID, retailerId);
    }

    /**
     * Works as a toggle: without a user rating it shows the rating dialog, replacing any one
     * already open; with a rating it deletes it at once, without confirmation, as long as movieId
     * is positive.
     */
    public final void showRatingDialog() {
        if (getActivity() != null) {
            AlertDialog.Builder dialogBuilder;
            View rateMovieView;
            final RatingBar ratingBar;
            AccountManager accountMgr = getCatalog();

            if (!userRated) {
                dialogBuilder = new AlertDialog.Builder(getActivity());
                rateMovieView = getActivity().getLayoutInflater().inflate(LayoutIds.ratingDialog, null);
                ratingBar = (RatingBar)rateMovieView.findViewById(ViewIds.ratingBar);

                // The title reuses the composed product title from titleText; OK sends the rating
                // through onRatingConfirmed and Cancel only closes the dialog.
                dialogBuilder
                        .setIcon(android.R.drawable.btn_star_big_on)
                        .setTitle("Rate " + titleText.getText())
                        .setView(rateMovieView)
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                            onRatingConfirmed(ratingBar, accountMgr, dialog, which);
                        })
                        .setNegativeButton("Cancel", (dialog, which) -> {
                            dialog.cancel();
                        });

                // Close the active dialog if it exists.
                if (activeDialog != null) {
                    activeDialog.dismiss();
                    activeDialog = null;
                }

                activeDialog = dialogBuilder.create();
                activeDialog.show();
            } else {
                if (movieId > 0) {
                    accountMgr.deleteRating(movieId, ratingItemId);
                }
            }
        }
    }

    /**
     * Shares productUrl as plain text through the system chooser; a null or blank URL does
     * nothing.
     */
    public final void shareProduct() {

        if (productUrl == null) {
            return;
        }

        if (productUrl.trim().isEmpty()) {
            return;
        }

        // Share the link.
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, productUrl);
        startActivity(Intent.createChooser(sharingIntent, "Share with..."));
    }

    /**
     * Sets the collection status text from the local database and always ends by hiding the
     * spinner. A found row shows its subcategory name, or "-" when the row has no positive ctid or
     * the subcategory isn't found; no row shows the add prompt, and a null cursor shows an access
     * error.
     */
    public final void refreshCollectionStatus(int productId) {
        String status;
        Cursor cursor = collectionStore.getItemByGlobalProductId(productId);

        if (cursor != null) {
            boolean isProductInCollection = cursor.moveToFirst();

            if (isProductInCollection) {
                int index;
                int ctid;
                index = cursor.getColumnIndex("ctid");
                ctid = index != -1 ? cursor.getInt(index) : 0;
                CollectionSubcategory categoryInfo;

                status = "-";

                if (ctid > 0) {
                    categoryInfo = collectionStore.getSubcategory(ctid);

                    if (categoryInfo != null) {
                        status = categoryInfo.getName();
                    }
                }
            } else {
                status = "Add to collection";
            }

            if (!cursor.isClosed()) {
                cursor.close();
            }
        } else {
            status = "Error: Cannot access collection";
        }

        collectionStatusText.setVisibility(View.VISIBLE);
        collectionProgress.setVisibility(View.INVISIBLE);
        collectionStatusText.setText(status);
    }

    /**
     * Fetches the manager from the catalog once and caches it, like getPriceTrackManager.
     */
    public final ProductManager getProductManager() {
        if (productManager != null) {
            return productManager;
        }

        productManager = getCatalog().getProductManager();

        return productManager;
    }

    /**
     * Receives request progress and results from ProductManager. onEvent runs when a request is
     * reported and resets the screen to the header with a spinner; onProductLoaded then either
     * shows the error or stores and renders the product.
     */
    public class ProductListener implements ProductManager.ProductCallback {
        @Override
        public void onProductLoaded(ProductResponse productInfo, ErrorInfo createException) {
            // Stop the animations.
            pullToRefresh.onRefreshComplete();
            currentHost().hideProgress();

            // On error the collection status is still refreshed for the requested ID, the message
            // goes both to the error text and to an alert, and productData keeps its previous
            // value.
            if (createException != null) {
                refreshCollectionStatus(productInfo.getGpid());
                errorText.setText(createException.getMessage());
                errorText.setTextColor(Color.RED);
                loadingProgress.setVisibility(View.INVISIBLE);
                currentHost().showAlert("Product request error", createException.getMessage());
            } else {
                // productData is stored before the attached check; only the rendering needs the
                // activity.
                productData = productInfo.getItem();
                Activity activity = getActivity();

                if (activity != null) {
                    populateProduct(productData);
                }
            }
        }

        /**
         * The second result type is not used by this screen.
         */
        @Override
        public void onProductResult(ProductResponse2 productInfo, ErrorInfo createException) {
            // Do nothing.
        }

        @Override
        public void onEvent(QueryRequest request, String message) {
            sendToHost("", message);

            // Only product requests reset the screen; messages for other requests are just passed
            // to the host.
            if (request instanceof ProductResponse) {
                if (contentLayout != headerView.getParent()) {
                    // Replace the contents with the header.
                    contentLayout.removeAllViews();
                    contentLayout.addView(headerView, 0);
                }

                errorText.setText("");
                errorText.setTextColor(Color.BLACK);
                loadingProgress.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Reacts to price-track requests started from onActivityResult. Each add, update or delete
     * hides the host's progress, then shows an alert on failure or reloads the product on success
     * so the store rows show the new tracking state.
     */
    public class PriceTrackListener implements PriceTrackManager.PriceTrackCallback {
        @Override
        public void onPriceTracksLoaded(PriceTrackInfo trackList, ErrorInfo createException) {
            currentHost().hideProgress();
        }

        @Override
        public void onPriceTrackUpdated(PriceTrackEdited trackInfo, ErrorInfo createException) {
            currentHost().hideProgress();

            if (createException != null) {
                currentHost()
                        .showAlert("Edit price tracked item error", createException.getMessage());
            } else {
                // Reload the page to pick up the changes.
                loadProduct();
            }
        }

        @Override
        public void onPriceTrackAdded(PriceTrackAdded trackInfo, ErrorInfo createException) {
            currentHost().hideProgress();

            if (createException != null) {
                currentHost()
                        .showAlert("Add price tracked item error", createException.getMessage());
            } else {
                // Reload the page to pick up the changes.
                loadProduct();
            }
        }

        @Override
        public void onPriceTrackDeleted(PriceTrackDeleted trackInfo, ErrorInfo createException) {
            currentHost().hideProgress();

            if (createException != null) {
                currentHost()
                        .showAlert("Delete price tracked item error", createException.getMessage());
            } else {
                // Reload the page to pick up the changes.
                loadProduct();
            }
        }

        @Override
        public void onEvent(QueryRequest request, String message) {
            sendToHost("", message);
        }
    }

    /**
     * Shows covers as the loader delivers them, keeping the widest one shown so far and capping
     * the size at maxWidth by maxHeight. On Wi-Fi, each loaded cover from the product site
     * triggers a request for the next larger variant, so the view can sharpen in steps.
     */
    public final class CoverImageCallback implements ImageLoader.ImageLoaderListener<String> {
        public final ImageView imageView;
        public final ConnectivityManager connectivityManager;
        public int maxWidth;
        public int maxHeight;
        /**
         * Width of the bitmap currently shown, -1 before the first; a new bitmap is shown only
         * when wider, so a late smaller image never replaces a larger one.
         */
        public int loadedWidth = -1;

        public CoverImageCallback(ImageView imageView, ConnectivityManager connectivityManager) {
            maxWidth = 2048;
            maxHeight = 2048;
            this.imageView = imageView;
            this.connectivityManager = connectivityManager;
        }

        /**
         * Resizes to exactly width by height, scaling each axis separately, so callers keep the
         * aspect ratio by choosing matching sizes. Returns null for a null input or when creating
         * the bitmap fails for lack of memory or bad arguments.
         */
        public Bitmap scaleBitmap(Bitmap bitmapToScale, int width, int height) {
            if(bitmapToScale == null) {
                return null;
            }
            // Get current dimensions
            int currentWidth = bitmapToScale.getWidth();
            int currentHeight = bitmapToScale.getHeight();
            // Scale the height and width using the appropriate SCALE factor.
            Matrix matrix = new Matrix();
            matrix.postScale(((float) width) / currentWidth, ((float) height) / currentHeight);
            Bitmap scaledBitmap = null;

            try {
                scaledBitmap = Bitmap.createBitmap(bitmapToScale,0,0,currentWidth,currentHeight,matrix,false);
            }
            catch(OutOfMemoryError | IllegalArgumentException ex) {
                // Ignore the failure and return null.
            }

            return scaledBitmap;
        }

        @Override
        public void onBitmapsLoadStarted(ImageLoader loader, Set<String> urls) {
        }

        @Override
        public void onBitmapLoadFailed(ImageLoader loader, int value, Set<String> urls) {
        }

        @Override
        public void onBitmapLoaded(ImageLoader loader, Bitmap image, Set<String> urls) {
            Context context = ProductDetailFragment.this.getActivity();
            if (image != null && context != null) {
                int finalWidth = image.getWidth();
                int finalHeight = image.getHeight();

                // A bitmap no wider than the one shown is not displayed, but the step-up request
                // below still runs for it.
                if (loadedWidth == -1 || finalWidth > loadedWidth) {
                    if (finalWidth > maxWidth || finalHeight > maxHeight) {
                        // Scale the image so that the width and height do not exceed the
                        // maximum values.
                        int outputWidth;
                        int outputHeight;
                        // The side that exceeds its limit by the larger factor is pinned to the
                        // limit. For example 4096x1024 gives factors 2 and 0.5, so the width
                        // becomes 2048 and the height floor(2048 * 1024 / 4096) = 512; a result of
                        // 0 is raised to 1.
                        if (finalWidth/((float)maxWidth) > finalHeight/((float)maxHeight)) {
                            // The width should be equal to maxWidth, so downsize the height proportionally.
                            outputWidth = maxWidth;
                            outputHeight = (int)Math.floor(maxWidth * ((float)finalHeight)/finalWidth);
                            if (outputHeight == 0) {
                                outputHeight = 1;
                            }
                        } else {
                            // The height should be equal to maxHeight, so downsize the width proportionally.
                            outputWidth = (int)Math.floor(maxHeight * ((float)finalWidth)/finalHeight);
                            outputHeight = maxHeight;
                            if (outputWidth == 0) {
                                outputWidth = 1;
                            }
                        }

                        // Don't continue if the bitmap is set to null.
                        Bitmap scaledBitmap;
                        scaledBitmap = scaleBitmap(image, outputWidth, outputHeight);
                        // If scaling failed nothing is shown and loadedWidth stays as it was; on
                        // success the oversized original is recycled at once to free its memory.
                        if (scaledBitmap != null) {
                            image.recycle();
                            image = null;
                            finalWidth = outputWidth;

                            loadedWidth = finalWidth;

                            BitmapDrawable scaledImageDrawable =
                                    new BitmapDrawable(context.getResources(), scaledBitmap);

                            if (imageView != null) {
                                imageView.setImageDrawable(scaledImageDrawable);
                            }
                        }
                    } else {
                        // The image can be loaded as it is.
                        loadedWidth = image.getWidth();

                        BitmapDrawable imageDrawable = new BitmapDrawable(context.getResources(), image);

                        if (imageView != null) {
                            imageView.setImageDrawable(imageDrawable);
                        }
                    }
                }

                // The first URL in the set is the one the larger variant is derived from.
                String alternativeCoverUrl = null;

                if (!urls.isEmpty()) {
                    alternativeCoverUrl = urls.iterator().next();
                }

                boolean isPermissionGranted;
                boolean isWifiActive = false;
                int permissionResult;
                // Wi-Fi is checked only when the network-state permission is granted; without it,
                // or without a connectivity manager, no larger variant is requested.
                permissionResult = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE);
                isPermissionGranted = (permissionResult == PackageManager.PERMISSION_GRANTED);

                if (isPermissionGranted && connectivityManager != null) {
                    NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
                    isWifiActive = activeNetwork != null && activeNetwork.getType() == ConnectivityManager.TYPE_WIFI;
                }

                // Example chain: a cover ending "123_medium.jpg" leads to a request for
                // "123_large.jpg"; when that loads it leads to "123_front.jpg", whose URL has
                // neither suffix, so the chain stops there. The last occurrence of each suffix is
                // the one replaced.
                if (alternativeCoverUrl != null && isWifiActive) {
                    if (alternativeCoverUrl.lastIndexOf("static-bluray.com") != -1 ||
                            alternativeCoverUrl.lastIndexOf("blu-ray.com") != -1) {
                        // Step up from _medium to _large, or from _large to _front.
                        int index = alternativeCoverUrl.lastIndexOf("_medium");

                        if (index == -1) {
                            // If the image medium size wasn't requested, then use the large image.
                            index = alternativeCoverUrl.lastIndexOf("_large");

                            if (index != -1) {
                                // Change _large to _front.
                                String newCoverUrl =
                                        alternativeCoverUrl.substring(0, index) +
                                                "_front" + alternativeCoverUrl.substring(index + "_large".length());
                                loader.loadImage(
                                        newCoverUrl, newCoverUrl
                                );
                            }
                        } else {
                            // Change _medium to _large.
                            String newCoverUrl =
                                    alternativeCoverUrl.substring(0, index) +
                                            "_large" + alternativeCoverUrl.substring(index + "_medium".length());
                            loader.loadImage(
                                    newCoverUrl, newCoverUrl
                            );
                        }
                    }
                }
            }
        }
    }
}
