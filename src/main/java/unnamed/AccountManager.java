package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one data service (reached by the pages as getDataService(), getCatalog(), ...): the
 * session, the presenter that logs in and out, and the listeners the activity registers for data
 * events (DataListener), session changes (SessionListener) and other property changes
 * (PropertyListener).
 */
public class AccountManager {

    public interface DataListener {
        void onLoadStart(DataEvent event);

        void onLoadFinished(DataEvent event);

        void onLoadError(DataEvent event, EventInfo info);
    }

    public interface PropertyListener {
        void onPropertyChanged(AccountProperty sender, String propertyName);
    }

    public interface SessionListener {
        void onSessionChanged(AccountProperty sender, String propertyName);
    }

    /**
     * Replaced by getInstance whenever it is called with a different application context.
     */
    public static AccountManager instance;

    public final Context context;
    public final SessionProperty session;
    public AccountPresenter accountPresenter;
    public DataListener dataListener;
    public PropertyListener propertyListener;
    public SessionListener sessionListener;

    public AccountManager(Context context) {
        this.context = context;
        AppInfo.init(context);
        // AppInfo is filled here, so its version and name stay empty until the first
        // AccountManager is built.
        this.session = new SessionProperty(this, CredentialStore.getInstance(context));
    }

    /**
     * The one instance of the application (a new one when the application is a new one).
     */
    public static synchronized AccountManager getInstance(Context context) {
        // Keeping the application context stops the static instance from holding on to an
        // activity. The given context is kept only when it has no application context.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // The contexts are compared by identity. A new manager starts with no listeners,
        // presenter, stores or collection database from the old one.
        if (instance == null || instance.context != app) {
            instance = new AccountManager(app);
        }
        return instance;
    }

    /** The session of the instance, for requests that were handed none; null before there is one. */
    public static SessionProperty currentSession() {
        // The field is read once, so a concurrent getInstance can't turn it null between the check
        // and the use.
        AccountManager manager = instance;
        return manager == null ? null : manager.session;
    }

    /**
     * Does nothing.
     */
    public void init() {
    }

    // --- listeners ---

    public void setDataListener(DataListener listener) {
        // Only one data listener is held; setting one replaces the last, and null silences data
        // events.
        this.dataListener = listener;
    }

    public void setPropertyListener(PropertyListener listener) {
        this.propertyListener = listener;
    }

    public void setSessionListener(SessionListener listener) {
        this.sessionListener = listener;
    }

    /**
     * Changes of the session reach only the session listener, and all other senders reach only the
     * property listener. Nothing is told when the matching listener is unset.
     */
    public void onPropertyChanged(AccountProperty sender, String propertyName) {
        if (sender instanceof SessionProperty) {
            if (sessionListener != null) {
                sessionListener.onSessionChanged(sender, propertyName);
            }
        } else if (propertyListener != null) {
            propertyListener.onPropertyChanged(sender, propertyName);
        }
    }

    /**
     * These notify methods do nothing while no data listener is set.
     */
    public void notifyLoadStart(DataEvent event) {
        if (dataListener != null) {
            dataListener.onLoadStart(event);
        }
    }

    public void notifyLoadFinished(DataEvent event) {
        if (dataListener != null) {
            dataListener.onLoadFinished(event);
        }
    }

    public void notifyLoadError(DataEvent event, EventInfo info) {
        if (dataListener != null) {
            dataListener.onLoadError(event, info);
        }
    }

    // --- session ---

    public SessionProperty getSession() {
        return session;
    }

    /**
     * getAccount, getUser and getDetails all return the same session object as getSession.
     */
    public SessionProperty getAccount() {
        return session;
    }

    public SessionProperty getUser() {
        return session;
    }

    public SessionProperty getDetails() {
        return session;
    }

    public String getToken() {
        return session.getToken();
    }

    /**
     * Built on first use and reused after; this is not synchronized.
     */
    public AccountPresenter getAccountPresenter() {
        if (accountPresenter == null) {
            accountPresenter = new AccountPresenter(this);
        }
        return accountPresenter;
    }

    // --- news and push ---

    public TokenStore tokenStore;
    public com.cyridor.android.mymovies.api.PushService pushService;

    /** The key the news request sends: the session's hash. */
    public String getRequestKey() {
        return session.getSessionHash();
    }

    /** Reports a failed load to the data listener (the activity shows it on the page). */
    public void reportError(String title, ErrorInfo error) {
        // The title is set before onError so it is already in place when the error is passed on.
        DataEvent event = new DataEvent(this);
        event.errorTitle = title;
        event.onError(error);
    }

    public TokenStore getTokenStore() {
        if (tokenStore == null) {
            tokenStore = new TokenStore();
        }
        return tokenStore;
    }

    public com.cyridor.android.mymovies.api.PushService getPushService() {
        if (pushService == null) {
            pushService = new com.cyridor.android.mymovies.api.PushService();
        }
        return pushService;
    }

    // --- products, price tracks and ratings ---

    public ProductManager productManager;
    public PriceTrackManager priceTrackManager;
    public boolean needsRefresh;

    public ProductManager getProductManager() {
        if (productManager == null) {
            productManager = new ProductManager(this);
        }
        return productManager;
    }

    public PriceTrackManager getPriceTrackManager() {
        if (priceTrackManager == null) {
            priceTrackManager = new PriceTrackManager(this);
        }
        return priceTrackManager;
    }

    /** Set when price tracks change, so the price tracker reloads when it shows again. */
    public void setNeedsRefresh(boolean needsRefresh) {
        this.needsRefresh = needsRefresh;
    }

    /** Whether the price tracks changed since the last call. */
    public boolean shouldRefresh() {
        // Reading clears the flag: after one change, two calls give true and then false.
        boolean refresh = needsRefresh;
        needsRefresh = false;
        return refresh;
    }

    /** The answers come to the pages as a RatingEvent. */
    public void requestRating(int movieId, int itemId) {
        // "get" and "delete" send no rating. Each call builds a new RatingEvent.
        new RatingEvent(this).send("get", movieId, null, itemId);
    }

    public void setRating(int movieId, int rating, int itemId) {
        new RatingEvent(this).send("set", movieId, rating, itemId);
    }

    public void deleteRating(int movieId, int itemId) {
        new RatingEvent(this).send("delete", movieId, null, itemId);
    }

    // --- collection (the pages reach it as getCollectionDb(), getAccount().getCollectionManager()) ---

    public CollectionDbAdapter collectionDb;
    public CollectionUpdateEvent collectionUpdate;

    /** The collection database, opened on first use. */
    public CollectionDbAdapter getCollectionDb() {
        // Built once and reopened on the next call if it was closed, so callers get an opened
        // adapter.
        if (collectionDb == null) {
            collectionDb = new CollectionDbAdapter(context);
        }
        if (!collectionDb.isOpen()) {
            collectionDb.openDatabase();
        }
        return collectionDb;
    }

    /** Offline when the device has no network connection: the collection is then not downloaded. */
    public boolean isOfflineMode() {
        // No connectivity service, no active network, or a network that isn't connected yet all
        // count as offline.
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null || !info.isConnected();
    }

    /** Whether a collection download is running. */
    public boolean isBusy() {
        // A finished download no longer counts as busy, so a new one may start.
        return collectionUpdate != null && collectionUpdate.isRunning();
    }

    /** Downloads the collection of the categories; the pages hear of it as a CollectionUpdateEvent. */
    public void updateCategories(java.util.List categories) {
        // A call made while a download runs is dropped, not queued, and its categories are not
        // downloaded.
        if (isBusy()) {
            return;
        }
        collectionUpdate = new CollectionUpdateEvent(this);
        collectionUpdate.updateCategories(categories);
    }

    public void addCollectionItem(int categoryId, int productId, int ctid, long dateAdded, boolean watched, long dateWatched, String comment, int price, String priceComment, boolean exclude, Boolean seenInTheater, Integer retailerId, Long dateRewatched, Integer watchedCount) {
        // Every add goes through a new AppServices. Edits and removals likewise get a new event
        // object per call.
        new AppServices(this).addToCollection(categoryId, productId, ctid, dateAdded, watched, dateWatched, comment, price, priceComment, exclude, seenInTheater, retailerId, dateRewatched, watchedCount);
    }

    public void updateCollectionItem(int categoryId, int productId, int ctid, long dateAdded, boolean watched, long dateWatched, String comment, int price, String priceComment, boolean exclude, Boolean seenInTheater, Integer retailerId, Long dateRewatched, Integer watchedCount) {
        new ItemEditedEvent(this).updateCollectionItem(categoryId, productId, ctid, dateAdded, watched, dateWatched, comment, price, priceComment, exclude, seenInTheater, retailerId, dateRewatched, watchedCount);
    }

    public void removeCollectionItem(int categoryId, int productId) {
        new ItemRemovedEvent(this).removeCollectionItem(categoryId, productId);
    }

    /**
     * Records a scanned barcode in the scan history; its id opens the scan result (-1 when it can't
     * be stored).
     */
    public long findIdByBarcode(String barcode, String type, String message) {
        // Every call stores a new scan record, even for a barcode scanned before. The status
        // message starts empty.
        ScanRecord record = new ScanRecord();
        record.setData(barcode);
        record.setTypeName(type);
        record.setTimeStamp(System.currentTimeMillis());
        record.setMessage(message);
        record.setStatusMessage("");
        return getCollectionDb().insertScanSymbol(record);
    }

    // --- app ---

    public Context getAppContext() {
        return context;
    }

    public SharedPreferences getPreferences() {
        // The preferences file name is fixed; a different name would start from empty settings.
        return context.getSharedPreferences("MyMoviesPrefs", Context.MODE_PRIVATE);
    }
}
