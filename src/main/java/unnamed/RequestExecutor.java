package unnamed;

/**
 * Runs one HTTP call (off the main thread); HttpRequestRunner is the one that does.
 */
public interface RequestExecutor {
    /**
     * Called off the main thread; returns the call's HttpResponse.
     */
    HttpResponse execute(HttpRequest request);
}
