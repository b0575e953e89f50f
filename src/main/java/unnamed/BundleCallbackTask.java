/*
 * Captures a host, a Bundle of arguments, two cache entries and a timestamp when built, and on run
 * passes all five, in that order, to the static EventHost.dispatch, so the call happens on
 * whichever thread runs this task.
 */
package unnamed;

import android.os.Bundle;

public final class BundleCallbackTask implements Runnable {
    public final EventHost host;
    public final Bundle args;
    public final CacheEntry primary;
    public final CacheEntry secondary;
    public final long timestamp;


    public BundleCallbackTask(EventHost host, Bundle args, CacheEntry primary, CacheEntry secondary, long timestamp) {
        this.host = host;
        this.args = args;
        this.primary = primary;
        this.secondary = secondary;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        EventHost.dispatch(this.host, this.args, this.primary, this.secondary, this.timestamp);
    }
}
