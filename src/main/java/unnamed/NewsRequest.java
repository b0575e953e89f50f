package unnamed;

/**
 * One page of the news: the articles after startId up to the refresh time, page by page from 0.
 * The answer gives the total count, the page sent and its articles.
 */
public class NewsRequest extends ItemListRequest {

    public interface NewsRequestListener {
        void onNewsLoaded(NewsRequest request);

        void onNewsError(NewsRequest request, ErrorInfo error);
    }

    public long startId;
    public String requestKey;
    public NewsRequestListener listener;

    public NewsRequest() {
        super("news.php", "page");
    }

    public void setStartId(long startId) {
        this.startId = startId;
    }

    public void setRequestKey(String requestKey) {
        this.requestKey = requestKey;
    }

    /**
     * Pages count from 0.
     */
    public void setPage(int page) {
        this.page = page;
    }

    public void setListener(NewsRequestListener listener) {
        this.listener = listener;
    }

    public int getPage() {
        return page;
    }

    @Override
    public void buildParams() {
        // A null key is sent as an empty value. Both params are in place before the chain reaches
        // addFields().
        addLongParam("startid", startId);
        addStringParam("key", requestKey);
        super.buildParams();
    }

    @Override
    public void onItemsLoaded() {
        if (listener != null) {
            listener.onNewsLoaded(this);
        }
    }

    /**
     * Overrides onError, so onFailure and any JsonRequest listener are not called; errors go only
     * to listener.
     */
    @Override
    public void onError(ErrorInfo error) {
        if (listener != null) {
            listener.onNewsError(this, error);
        }
    }
}
