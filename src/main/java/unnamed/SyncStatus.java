package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Whether the synced configuration has changed since it was last read.
 */
public final class SyncStatus {
    public static final AtomicBoolean CHANGED = new AtomicBoolean();

    /**
     * Always the same shared instance, so every caller sees one flag.
     */
    public static AtomicBoolean changedFlag() {
        return CHANGED;
    }
}
