/*
 * Observer that clears the whole ConfigFlag cache on every content change notification, whatever
 * the change flag says.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

public final class ContentChangeObserver extends ContentObserver {
    public ContentChangeObserver(ConfigurationLoader loader, Handler handler) {
        super(null);
    }

    @Override // android.database.ContentObserver
    public final void onChange(boolean z) {
        ConfigFlag.invalidateCache();
    }
}
