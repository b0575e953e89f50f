/*
 * Runs four kinds of price-track requests for the current movie details: loading the list, adding,
 * updating and deleting a track. Each kind is held in its own field while it runs, so a second
 * start of the same kind is ignored until the first one reports back. Every completion callback
 * forwards the result to the optional PriceTrackCallback, unhooks this manager from the request
 * and clears the field so that a new request can start. Cancelled adds and deletes, and successful
 * updates, also mark the movie data as needing a refresh.
 */
package unnamed;

public class PriceTrackManager extends MoviesHolder implements PriceTrackerListRequest.PriceTrackerListener, TrackingTask.Listener, DeleteTask.Listener, PriceTrackerRequest.Listener {
    /**
     * Each request field is set by its start method and cleared by its completion callback; while
     * it is non-null, a new start of that kind is ignored.
     */
    public DeleteTask deleteTask;
    /**
     * Optional receiver of progress and result events; every use checks it for null.
     */
    public PriceTrackCallback listener;
    public PriceTrackerListRequest loadTask;
    public PriceTrackerRequest updateTask;
    public TrackingTask trackingTask;

    @Override
    public void onRequestFailed(PriceTrackerListRequest request, ErrorInfo error) {
        PriceTrackCallback callback = this.listener;
        // A failed load reports its error here; a successful load reports null in the same
        // argument.
        if (callback != null) {
            callback.onPriceTracksLoaded(request, error);
        }
        // The request is detached before the field is cleared, so it no longer calls back into
        // this manager and startLoading can run again.
        this.loadTask.setListener((PriceTrackerListRequest.PriceTrackerListener) null);
        this.loadTask = null;
    }

    @Override
    public void onDeleteCancelled(DeleteTask deleteTask2) {
        // A cancelled delete still marks the movie data for refresh and reaches the callback with
        // a null error, just as a success would.
        getMovies().setNeedsRefresh(true);
        PriceTrackCallback callback = this.listener;
        if (callback != null) {
            callback.onPriceTrackDeleted(deleteTask2, null);
        }
        this.deleteTask.setListener(null);
        this.deleteTask = null;
    }

    @Override
    public void onDeleteFinished(DeleteTask deleteTask2, ErrorInfo error) {
        // A finished delete passes its error straight through and does not mark the data for
        // refresh.
        PriceTrackCallback callback = this.listener;
        if (callback != null) {
            callback.onPriceTrackDeleted(deleteTask2, error);
        }
        this.deleteTask.setListener(null);
        this.deleteTask = null;
    }

    @Override
    public void onError(PriceTrackerRequest priceTrackerRequest, ErrorInfo error) {
        PriceTrackCallback callback = this.listener;
        if (callback != null) {
            callback.onPriceTrackUpdated(priceTrackerRequest, error);
        }
        this.updateTask.setListener(null);
        this.updateTask = null;
    }

    @Override
    public void onRequestSucceeded(PriceTrackerListRequest request) {
        PriceTrackCallback callback = this.listener;
        if (callback != null) {
            callback.onPriceTracksLoaded(request, null);
        }
        this.loadTask.setListener((PriceTrackerListRequest.PriceTrackerListener) null);
        this.loadTask = null;
    }

    @Override
    public void onSuccess(PriceTrackerRequest priceTrackerRequest) {
        // Only a successful update marks the movie data for refresh; the error path does not.
        getMovies().setNeedsRefresh(true);
        PriceTrackCallback callback = this.listener;
        if (callback != null) {
            callback.onPriceTrackUpdated(priceTrackerRequest, null);
        }
        this.updateTask.setListener(null);
        this.updateTask = null;
    }

    @Override
    public void onTrackingCancelled(TrackingTask trackingTask2) {
        // Cancelled tracking marks the data for refresh and reaches the callback as an add with no
        // error.
        getMovies().setNeedsRefresh(true);
        PriceTrackCallback callback = this.listener;
        if (callback != null) {
            callback.onPriceTrackAdded(trackingTask2, null);
        }
        this.trackingTask.setListener(null);
        this.trackingTask = null;
    }

    @Override
    public void onTrackingFinished(TrackingTask trackingTask2, ErrorInfo error) {
        PriceTrackCallback callback = this.listener;
        if (callback != null) {
            callback.onPriceTrackAdded(trackingTask2, error);
        }
        this.trackingTask.setListener(null);
        this.trackingTask = null;
    }

    /**
     * Replaces any previous receiver; passing null stops callbacks, while requests already running
     * continue.
     */
    public void setListener(PriceTrackCallback callback) {
        this.listener = callback;
    }

    public void startDelete(int i) {
        // A call made while a delete is pending does nothing and gives the caller no signal.
        if (this.deleteTask == null) {
            DeleteTask deleteTask2 = new DeleteTask();
            this.deleteTask = deleteTask2;
            deleteTask2.setMovieDetails(getMovieDetails());
            this.deleteTask.setId(i);
            this.deleteTask.setListener(this);
            PriceTrackCallback callback = this.listener;
            if (callback != null) {
                // The progress event is sent before the request starts, so the receiver sees it
                // ahead of any completion callback.
                callback.onEvent(this.deleteTask, "Deleting...");
            }
            // The listener is already set at this point, so a request that completes at once still
            // reaches this manager.
            this.deleteTask.start();
        }
    }

    public void startLoading(SortOrder sortOrder) {
        if (this.loadTask == null) {
            // The stored ShowCoverImagesMethod setting, or 1 when it is absent, is what gets
            // passed on as the descending flag.
            int i = getMovies().getPreferences().getInt("ShowCoverImagesMethod", 1);
            PriceTrackerListRequest priceTrackerListRequest = new PriceTrackerListRequest();
            this.loadTask = priceTrackerListRequest;
            priceTrackerListRequest.setMovieDetails(getMovieDetails());
            this.loadTask.setSortField(sortOrder);
            this.loadTask.setDescending(i);
            this.loadTask.setListener(this);
            PriceTrackCallback callback = this.listener;
            if (callback != null) {
                callback.onEvent(this.loadTask, "Loading...");
            }
            // For this request type, buildRequest takes the place of start.
            this.loadTask.buildRequest();
        }
    }

    /**
     * The two Integer arguments and the expiration go to the request as given; nothing here checks
     * them.
     */
    public void startPriceTracking(int i, Integer num, Integer num2, PriceTrackExpiration priceTrackExpiration, Retailer retailer) {
        if (this.trackingTask == null) {
            TrackingTask task = new TrackingTask();
            this.trackingTask = task;
            task.setMovieDetails(getMovieDetails());
            this.trackingTask.setId(i);
            this.trackingTask.setPrice(num);
            this.trackingTask.setPriceRange(num2);
            this.trackingTask.setExpiration(priceTrackExpiration);
            this.trackingTask.setRetailer(retailer);
            this.trackingTask.setListener(this);
            PriceTrackCallback callback = this.listener;
            if (callback != null) {
                callback.onEvent(this.trackingTask, "Price tracking...");
            }
            this.trackingTask.start();
        }
    }

    public void startUpdate(int id, Integer price, Integer priceRange, PriceTrackExpiration expireRange) {
        if (this.updateTask == null) {
            PriceTrackerRequest priceTrackerRequest = new PriceTrackerRequest();
            this.updateTask = priceTrackerRequest;
            priceTrackerRequest.setMovieDetails(getMovieDetails());
            this.updateTask.setId(id);
            this.updateTask.setPrice(price);
            this.updateTask.setPriceRange(priceRange);
            this.updateTask.setExpireRange(expireRange);
            this.updateTask.setListener(this);
            PriceTrackCallback callback = this.listener;
            if (callback != null) {
                callback.onEvent(this.updateTask, "Updating...");
            }
            // For updates, buildParams takes the place of start.
            this.updateTask.buildParams();
        }
    }

    /**
     * A null ErrorInfo means either success or, for cancelled adds and deletes, cancellation; the
     * callback cannot tell these apart.
     */
    public interface PriceTrackCallback extends MoviesHolder.Callback {
        void onPriceTracksLoaded(PriceTrackInfo pricetrackerinfo, ErrorInfo error);

        void onPriceTrackAdded(PriceTrackAdded priceTrackAdded, ErrorInfo error);

        void onPriceTrackDeleted(PriceTrackDeleted priceTrackDeleted, ErrorInfo error);

        void onPriceTrackUpdated(PriceTrackEdited priceTrackEdited, ErrorInfo error);
    }

    /**
     * Expiration periods, declared from shortest to longest; getAllValues returns them in that
     * order in a new array on each call.
     */
    public enum PriceTrackExpiration {
        ONE_WEEK,
        ONE_MONTH,
        THREE_MONTHS,
        SIX_MONTHS,
        ONE_YEAR,
        THREE_YEARS,
        FIVE_YEARS,
        TEN_YEARS;

        public static PriceTrackExpiration[] getAllValues() {
            return new PriceTrackExpiration[]{ONE_WEEK, ONE_MONTH, THREE_MONTHS, SIX_MONTHS, ONE_YEAR, THREE_YEARS, FIVE_YEARS, TEN_YEARS};
        }
    }

    /**
     * Sort choices, each tied to a number from 0 to 10 that matches its position in the
     * declaration.
     */
    public enum SortOrder {
        TITLE(0),
        PRICE_CHANGE_TIME(1),
        PRICE_MATCH(2),
        RELEASE_DATE(3),
        RELEASE_DATE_DESC(4),
        PRICE(5),
        PRICE_DESC(6),
        MYPRICE(7),
        MYPRICE_DESC(8),
        PRICE_DIFF(9),
        PRICE_DIFF_DESC(10);
        
        public int value;

        private SortOrder(int value) {
            this.value = value;
        }

        public static SortOrder[] getAllValues() {
            return new SortOrder[]{TITLE, PRICE_CHANGE_TIME, PRICE_MATCH, RELEASE_DATE, RELEASE_DATE_DESC, PRICE, PRICE_DESC, MYPRICE, MYPRICE_DESC, PRICE_DIFF, PRICE_DIFF_DESC};
        }

        /**
         * Numbers outside 0 to 10 fall back to PRICE_MATCH, e.g. fromValue(11) and fromValue(-1)
         * both return PRICE_MATCH.
         */
        public static SortOrder fromValue(int value) {
            switch (value) {
                case 0:
                    return TITLE;
                case 1:
                    return PRICE_CHANGE_TIME;
                case 2:
                    return PRICE_MATCH;
                case 3:
                    return RELEASE_DATE;
                case 4:
                    return RELEASE_DATE_DESC;
                case 5:
                    return PRICE;
                case 6:
                    return PRICE_DESC;
                case 7:
                    return MYPRICE;
                case 8:
                    return MYPRICE_DESC;
                case 9:
                    return PRICE_DIFF;
                case 10:
                    return PRICE_DIFF_DESC;
                default:
                    return PRICE_MATCH;
            }
        }

        public int getValue() {
            return this.value;
        }
    }

    public PriceTrackManager(AccountManager host) {
        super(host);
    }
}
