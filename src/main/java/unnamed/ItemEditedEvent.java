/*
 * Runs one collection edit: updateCollectionItem shows progress and starts an EditedItemData
 * request carrying the session and every value, with this object as its listener. On success the
 * edited values are stored in the collection database before onComplete runs; on failure the error
 * is passed to onError.
 */
package unnamed;

/**
 * Changes a collection item on the server, then in the database.
 */
public class ItemEditedEvent extends DataEvent implements EditedItemData.CollectionUpdateListener {
    public EditedItemData request;

    public ItemEditedEvent(AccountManager service) {
        super(service);
        errorTitle = "Edit error";
    }

    public void updateCollectionItem(int categoryId, int productId, int ctid, long dateAdded, boolean watched, long dateWatched, String comment, int price, String priceComment, boolean exclude, Boolean seenInTheater, Integer retailerId, Long dateRewatched, Integer watchedCount) {
        showProgress("Updating collection...");
        request = new EditedItemData();
        request.setSession(getAccountManager().getSession());
        request.setValues(categoryId, productId, ctid, dateAdded, watched, dateWatched, comment, price, priceComment, exclude, seenInTheater, retailerId, dateRewatched, watchedCount);
        request.setListener(this);
        // Started last, so the session, values and listener are all set before any answer can
        // arrive.
        request.start();
    }

    @Override
    public void onSuccess(EditedItemData item) {
        // Stored before onComplete, so whatever onComplete triggers already sees the changed item
        // in the database.
        item.storeIn(getAccountManager().getCollectionDb(), false);
        onComplete();
    }

    @Override
    public void onFailure(EditedItemData requestedItem, ErrorInfo errorInfo) {
        onError(errorInfo);
    }

    /** The values the item was changed to. */
    public EditedItemData getItem() {
        // Null until updateCollectionItem runs; each call replaces it with the new request.
        return request;
    }
}
