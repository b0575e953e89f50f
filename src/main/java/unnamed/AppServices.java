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
        // Codes not listed fall through to the generic onError call below.
        switch (error.getCode())
        {
            case 9:
                error.setMessage("Failed to add product into collection");
                break;
            case 11:
                error.setMessage("Try updating your collection first");
                // Returns here so that onError is not called a second time at the end.
                super.onError(error);
                return;
            case 13:
                // Code 13 is handled as a success, using the request as the result.
                onSuccess(request);
                return;
        }
        super.onError(error);
    }

    @Override
    public void onSuccess(AddedItemData request)
    {
        // getResult returns this stored value, so it is null until a success.
        response = request;
        onComplete();
    }
    public void addToCollection(int productId, int creviewId, int formatId, long purchaseDate, boolean isOwned, long seenDate, String location, int condition, String barcode, boolean isDigital, Boolean isSigned, Integer starRatings, Long redemptionDate, Integer version)
    {
        // Cancels the earlier request, so only one request is active at a time and its late
        // callbacks are not delivered to this listener.
        if (request != null)
        {
            request.cancel();
            request = null;
        }
        showProgress("Adding to collection...");
        request = new AddedItemData();
        request.setSession(getAccountManager().getSession());
        request.setProductId(productId);
        request.setCreviewId(creviewId);
        request.setFormatId(formatId);
        request.setPurchaseDate(purchaseDate);
        request.setOwned(isOwned);
        request.setSeenDate(seenDate);
        request.setLocation(location);
        request.setCondition(condition);
        request.setBarcode(barcode);
        request.setDigital(isDigital);
        request.setSigned(isSigned);
        request.setStarRatings(starRatings);
        request.setRedemptionDate(redemptionDate);
        request.setVersion(version);
        // The listener is set before addFields so the callbacks reach this instance.
        request.setListener(this);
        request.addFields();
    }
    public AddedItemData getResult()
    {
        return response;
    }
}
