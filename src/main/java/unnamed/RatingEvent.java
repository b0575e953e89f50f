package unnamed;

/**
 * The AccountManager's rating calls: each sends a RatingData request and reports its answer to the
 * pages as this event.
 */
public class RatingEvent extends DataEvent implements RatingData.Listener {
    public RatingData request;

    public RatingEvent(AccountManager accountManager) {
        super(accountManager);
        errorTitle = "Rating error";
    }

    public RatingData getRating() {
        return request;
    }

    /**
     * rating is null for "get" and "delete". Only a change shows progress.
     */
    public void send(String action, int movieId, Integer rating, int itemId) {
        // Each call makes a new request; getRating returns the latest.
        request = new RatingData();
        request.setAction(action);
        request.setMovieId(movieId);
        request.setItemId(itemId);
        request.setRating(rating);
        request.setListener(this);
        // action must not be null. A plain read shows no progress; "set" shows "Rating...", any
        // other action "Deleting rating...".
        if (!action.equals("get")) {
            showProgress(action.equals("set") ? "Rating..." : "Deleting rating...");
        }
        request.start();
    }

    @Override
    public void onRatingFinished(RatingData source, ErrorInfo error) {
        // Any error goes to onError, with the "Rating error" title set in the constructor.
        if (error != null) {
            onError(error);
        } else {
            onComplete();
        }
    }
}
