package unnamed;

import org.json.JSONObject;

/**
 * Stops tracking a price: the price track's id.
 */
public class DeleteTask extends BaseRequest implements PriceTrackDeleted {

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
        super.buildParams();
    }

    @Override
    public void onResponse(JSONObject object) {
        super.onResponse(object);
        if (object.optString("hash", null) != null) {
            if (listener != null) {
                listener.onDeleteFinished(this, null);
            }
        } else {
            onError(ErrorFactory.create(2));
        }
    }

    @Override
    public void onError(ErrorInfo error) {
        if (listener != null) {
            listener.onDeleteFinished(this, error);
        }
    }

    @Override
    public void cancel() {
        super.cancel();
        if (listener != null) {
            listener.onDeleteCancelled(this);
        }
    }
}
