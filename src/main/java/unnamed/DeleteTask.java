/*
 * Sends the price track's id to the price tracker's delete call and passes the finish or cancel on
 * to the listener, when one is set.
 */
package unnamed;

/**
 * Stops tracking a price: the price track's id.
 */
public class DeleteTask extends PriceTrackTask implements PriceTrackDeleted {

    public interface Listener {
        void onDeleteFinished(DeleteTask task, ErrorInfo error);

        void onDeleteCancelled(DeleteTask task);
    }

    public int id;
    public Listener listener;

    public void setId(int trid) {
        this.id = trid;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void buildParams() {
        putParam("id", id);
        setUrl("https://m.discsite.example/api/pricetracker/delete.php");
        // The id and URL are put before PriceTrackTask's own buildParams runs.
        super.buildParams();
    }

    @Override
    public void onFinished(ErrorInfo error) {
        if (listener != null) {
            listener.onDeleteFinished(this, error);
        }
    }

    @Override
    public void onCancelled() {
        if (listener != null) {
            listener.onDeleteCancelled(this);
        }
    }
}
