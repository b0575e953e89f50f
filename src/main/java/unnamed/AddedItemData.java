package unnamed;

/**
 * Adds a product to the user's collection: the same values as an edit (EditedItemData), sent to
 * the add url. AppServices starts it with addFields().
 */
public class AddedItemData extends EditedItemData {

    public interface Listener {
        void onSuccess(AddedItemData request);

        void onFailure(AddedItemData request, ErrorInfo error);
    }

    /**
     * Set once prepareRequest has run for this item.
     */
    public boolean prepared;

    public void setListener(final Listener listener) {
        // The base listener hands over the EditedItemData; the wrapper passes this AddedItemData
        // instead. The listener is called without a null check.
        setListener(new CollectionUpdateListener() {
            @Override
            public void onSuccess(EditedItemData item) {
                listener.onSuccess(AddedItemData.this);
            }

            @Override
            public void onFailure(EditedItemData requestedItem, ErrorInfo errorInfo) {
                listener.onFailure(AddedItemData.this, errorInfo);
            }
        });
    }

    /**
     * The item's params are added first (prepareRequest), then the request goes to the add url.
     */
    @Override
    public void addFields() {
        // The first call only runs prepareRequest and returns. The add url and the edit's fields
        // are set on a later call.
        if (!prepared) {
            prepared = true;
            prepareRequest();
            return;
        }
        setUrl("https://m.disc-collection.example/api/collection/add.php");
        super.addFields();
    }
}
