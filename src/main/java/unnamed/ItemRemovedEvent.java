/*
 * Runs one collection removal: removeCollectionItem shows progress and starts a RemovedItemData
 * request with the session, category and product ids, with this object as its listener. On success
 * the item is deleted from the collection database and onComplete runs; on failure the error is
 * passed to onError.
 */
package unnamed;

/**
 * Removes an item from the collection on the server, then from the database.
 */
public class ItemRemovedEvent extends DataEvent implements RemovedItemData.Listener {
    public RemovedItemData request;

    public ItemRemovedEvent(AccountManager service) {
        super(service);
        errorTitle = "Remove error";
    }

    public void removeCollectionItem(int categoryId, int productId) {
        showProgress("Removing from collection...");
        request = new RemovedItemData();
        request.setSession(getAccountManager().getSession());
        request.setCategoryId(categoryId);
        request.setProductId(productId);
        request.setListener(this);
        request.start();
    }

    @Override
    public void onSuccess(RemovedItemData request) {
        // Uses the ids carried by the answered request, passed in product, category order.
        getAccountManager().getCollectionDb().deleteItem(request.getProductId(), request.getCategoryId());
        onComplete();
    }

    @Override
    public void onFailure(RemovedItemData request, ErrorInfo error) {
        onError(error);
    }

    /** The removed item's product and category. */
    public RemovedItemData getItem() {
        return request;
    }
}
