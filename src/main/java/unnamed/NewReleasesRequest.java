package unnamed;

/**
 * The new releases the server lists for the logged-in user (NewReleasesFragment).
 */
public class NewReleasesRequest extends ItemListRequest {

    public interface Listener {
        void onNewReleasesLoaded(NewReleasesRequest request);

        void onNewReleasesError(NewReleasesRequest request, ErrorInfo error);
    }

    /**
     * 1, which asks for medium covers, until setCoverImagesMethod sets another value.
     */
    public int imgSize = 1;
    public Listener listener;

    public NewReleasesRequest() {
        super("products/newreleases.php", null);
    }

    /** The ShowCoverImagesMethod preference: 1 asks for medium covers, any other value small ones. */
    public void setCoverImagesMethod(int method) {
        imgSize = method;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void buildParams() {
        // Put, not add, so a repeated buildParams replaces imgsz instead of sending it twice.
        putStringParam("imgsz", imgSize == 1 ? "1" : "0");
        super.buildParams();
    }

    @Override
    public void onItemsLoaded() {
        if (listener != null) {
            listener.onNewReleasesLoaded(this);
        }
    }

    /**
     * Overrides onError, so onFailure and any JsonRequest listener are not called; errors go only
     * to listener.
     */
    @Override
    public void onError(ErrorInfo error) {
        if (listener != null) {
            listener.onNewReleasesError(this, error);
        }
    }
}
