/*
 * buildParams turns the ids, action and optional rating into the call's parameters. onResponse and
 * onError both end in the single listener callback onRatingFinished, which receives a null error
 * on success. The getters read the stored answer and fall back to the values that were sent, or to
 * null or 0, when there is no answer or the answer lacks the key.
 */
package unnamed;

import org.json.JSONObject;

/**
 * Gets, sets or deletes the user's rating of a movie (itemId: the product rated through it, 0 for
 * the movie itself). The answer holds the user's rating, if any, the number of ratings and the
 * item linked to the rated one.
 */
public class RatingData extends BaseRequest {

    public interface Listener {
        void onRatingFinished(RatingData request, ErrorInfo error);
    }

    public int movieId;
    public int itemId;
    /**
     * A null rating means no "rating" parameter is sent, which is the case for "get" and "delete".
     */
    public Integer rating;
    /**
     * A request whose action is never set asks for the current rating.
     */
    public String action = "get";
    public Listener listener;

    public void setMovieId(int movieId) {
        this.movieId = movieId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setRating(Integer rating) {
        this.rating = rating;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void buildParams() {
        putParam("movieid", movieId);
        putParam("itemid", itemId);
        putStringParam("action", action);
        if (rating != null) {
            putParam("rating", rating);
        }
        setUrl("https://m.discsite.example/api/rating.php");
        super.buildParams();
    }

    @Override
    public void onResponse(JSONObject object) {
        super.onResponse(object);
        if (listener != null) {
            listener.onRatingFinished(this, null);
        }
    }

    /**
     * A failure goes only to the listener, with the error attached.
     */
    @Override
    public void onError(ErrorInfo error) {
        if (listener != null) {
            listener.onRatingFinished(this, error);
        }
    }

    public Integer getUserRating() {
        // This returns null rather than 0 when "userrating" is absent, so callers can tell "not
        // rated" apart from a rating of 0.
        return response != null && response.has("userrating") ? response.optInt("userrating") : null;
    }

    public Integer getRatingCount() {
        return response != null && response.has("numratings") ? response.optInt("numratings") : null;
    }

    public String getAction() {
        // The answer's "action" takes precedence, and the action that was sent is used when the
        // answer omits it or has not arrived yet.
        return response != null ? response.optString("action", action) : action;
    }

    public int getItemId() {
        return response != null ? response.optInt("itemid", itemId) : itemId;
    }

    /**
     * This is 0 both before any answer and when the answer names no linked item.
     */
    public int getLinkedItemId() {
        return response != null ? response.optInt("linkeditemid", 0) : 0;
    }
}
