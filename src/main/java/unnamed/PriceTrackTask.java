package unnamed;

import org.json.JSONObject;

/**
 * A change of a price track (TrackingTask, DeleteTask): the server answers a "hash" when it is
 * done; finishing, failing and cancelling are handed to the task's listener.
 */
public abstract class PriceTrackTask extends BaseRequest {

    public abstract void onFinished(ErrorInfo error);

    public abstract void onCancelled();

    @Override
    public void onResponse(JSONObject object) {
        super.onResponse(object);
        // A response without a "hash" counts as failed, with error code 2, even though the call
        // returned.
        if (object.optString("hash", null) != null) {
            onFinished(null);
        } else {
            onError(ErrorFactory.create(2));
        }
    }

    @Override
    public void onError(ErrorInfo error) {
        // A failure ends the task like a success does, with the error passed on.
        onFinished(error);
    }

    @Override
    public void cancel() {
        // The listener hears of it through onCancelled, after the request itself is cancelled.
        super.cancel();
        onCancelled();
    }
}
