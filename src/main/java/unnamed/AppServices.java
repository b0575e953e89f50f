/*
 * Sends one add-to-collection request at a time and handles its callbacks. A success saves the
 * returned item into the account's collection database, keeps it for getResult and completes the
 * event. A failure gets a message chosen by its code and is reported, except code 13, which is
 * handled as a success.
 */
package unnamed;

public class AppServices extends DataEvent implements AddedItemData.Listener
{
    public AddedItemData request;
    public AddedItemData response;

    public AppServices(AccountManager service)
    {
        super(service);
        errorTitle = "Add error";
    }

    @Override
    public void onFailure(AddedItemData request, ErrorInfo error)
    {
        // Codes 9 and 11 get their own messages, any other code keeps its message, and code 13
        // goes to onSuccess so no error is reported.
        switch (error.getCode())
        {
            case 9:
                error.setMessage("Failed to add product into collection");
                break;
            case 11:
                error.setMessage("Try updating your collection first");
                super.onError(error);
                return;
            case 13:
                onSuccess(request);
                return;
        }
        super.onError(error);
    }

    @Override
    public void onSuccess(AddedItemData request)
    {
        // Stored before the database write so getResult returns it once onComplete runs.
        response = request;
        request.storeIn(getAccountManager().getCollectionDb(), true);
        onComplete();
    }
    public void addToCollection(int categoryId, int productId, int ctid, long dateAdded, boolean watched, long dateWatched, String comment, int price, String priceComment, boolean exclude, Boolean seenInTheater, Integer retailerId, Long dateRewatched, Integer watchedCount)
    {
        // A pending request is cancelled and dropped first, so this holds only one request at a
        // time.
        if (request != null)
        {
            request.cancel();
            request = null;
        }
        showProgress("Adding to collection...");
        request = new AddedItemData();
        request.setSession(getAccountManager().getSession());
        request.setValues(categoryId, productId, ctid, dateAdded, watched, dateWatched, comment, price, priceComment, exclude, seenInTheater, retailerId, dateRewatched, watchedCount);
        // Session, values and listener are all set before addFields, which is called last.
        request.setListener(this);
        request.addFields();
    }
    public AddedItemData getResult()
    {
        return response;
    }
}
