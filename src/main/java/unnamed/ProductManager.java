/*
 * Loads a single product by its global id and the products found for a barcode, then reports each
 * result to one optional ProductCallback. Each kind keeps its running request in a field
 * (productTask or lookupTask). A new call of the same kind detaches and cancels the old request
 * before starting its own. The listener hears a progress event when a request starts. When it
 * finishes, the field is cleared and the result goes to onProductLoaded or onProductResult.
 */
package unnamed;

/**
 * Loads products for the pages: a product by its global id (ProductItemRequest) and the products
 * of a barcode (BarcodeRequest). A new call of a kind replaces the one still running.
 */
public class ProductManager extends MoviesHolder implements ProductItemRequest.ProductItemRequestListener, SearchRequest.Listener {
    public ProductItemRequest productTask;
    public BarcodeRequest lookupTask;
    public ProductCallback listener;

    public ProductManager(AccountManager host) {
        super(host);
    }

    /**
     * The listener may be null.
     */
    public void setListener(ProductCallback callback) {
        this.listener = callback;
    }

    public void requestProduct(int gpid) {
        // The old request is detached before it is cancelled. Otherwise a late callback from it
        // could set productTask to null while the new request is still running, and the listener
        // would get a stale result.
        if (productTask != null) {
            productTask.setListener((ProductItemRequest.ProductItemRequestListener) null);
            productTask.cancel();
        }
        productTask = new ProductItemRequest();
        productTask.setMovieDetails(getMovieDetails());
        productTask.setGpid(gpid);
        productTask.setListener(this);
        if (listener != null) {
            listener.onEvent(productTask, "Loading...");
        }
        productTask.start();
    }

    /**
     * largeImages asks for the larger cover images.
     */
    public void lookup(String code, boolean largeImages) {
        if (lookupTask != null) {
            lookupTask.setListener(null);
            lookupTask.cancel();
        }
        lookupTask = new BarcodeRequest();
        lookupTask.setMovieDetails(getMovieDetails());
        lookupTask.setBarcode(code);
        // The image size is sent as 1 for large covers and 0 for the default size.
        lookupTask.setImageSize(largeImages ? 1 : 0);
        lookupTask.setListener(this);
        if (listener != null) {
            listener.onEvent(lookupTask, "Looking up barcode...");
        }
        lookupTask.start();
    }

    @Override
    public void onItemLoaded(ProductItemRequest request) {
        // The field is cleared so that the next requestProduct does not cancel a request that has
        // already finished.
        productTask = null;
        if (listener != null) {
            listener.onProductLoaded(request, null);
        }
    }

    @Override
    public void onItemError(ProductItemRequest request, ErrorInfo errorInfo) {
        productTask = null;
        if (listener != null) {
            listener.onProductLoaded(request, errorInfo);
        }
    }

    @Override
    public void onSearchFinished(SearchRequest request, ErrorInfo error) {
        lookupTask = null;
        if (listener != null) {
            // This cast relies on lookup, which only ever registers this manager on a
            // BarcodeRequest.
            listener.onProductResult((BarcodeRequest) request, error);
        }
    }

    public interface ProductCallback extends MoviesHolder.Callback {
        void onProductLoaded(ProductResponse product, ErrorInfo error);

        void onProductResult(ProductResponse2 results, ErrorInfo error);
    }
}
