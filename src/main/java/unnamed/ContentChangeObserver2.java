/*
 * Sets the shared SyncStatus changed flag true on every change notification; nothing here resets
 * it.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

public final class ContentChangeObserver2 extends ContentObserver {
    public ContentChangeObserver2(Handler handler) {
        super(null);
    }

    @Override
    public final void onChange(boolean e) {
        SyncStatus.changedFlag().set(true);
    }
}
