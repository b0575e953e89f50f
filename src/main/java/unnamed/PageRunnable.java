/*
 * Holds the arguments of one page change so that PageController.applyChange can run later as a
 * Runnable with exactly these values. The owner, both page states, the initial load key and the
 * replace flag are fixed at construction.
 */
package unnamed;

public final class PageRunnable implements Runnable {
    public final PageState config;
    public final PageController owner;
    public final PageState boundaryCallback;
    public final long initialLoadKey;
    public final boolean replace;

    public PageRunnable(PageController owner, PageState config, PageState boundaryCallback, long initialLoadKey, boolean replace) {
        this.owner = owner;
        this.config = config;
        this.boundaryCallback = boundaryCallback;
        this.initialLoadKey = initialLoadKey;
        this.replace = replace;
    }

    @Override
    public final void run() {
        // Each run passes the same captured values, with null always as the final argument.
        PageController.applyChange(this.owner, this.config, this.boundaryCallback, this.initialLoadKey, this.replace, null);
    }
}
