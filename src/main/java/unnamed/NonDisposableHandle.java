/*
 * A shared no-op handle for kotlinx coroutines. Disposing it does nothing, it reports no parent
 * job, and childCancelled returns false, so it takes no action when a child is cancelled. The one
 * instance is created in the static initializer.
 */
package unnamed;

import kotlinx.coroutines.ChildHandle;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.Job;

public final class NonDisposableHandle implements DisposableHandle, ChildHandle {
    public static final NonDisposableHandle INSTANCE;

    @Override
    public void dispose() {

    }

    @Override
    public boolean childCancelled(Throwable cause) {
        return false;
    }

    @Override
    public Job getParent() {
        return null;
    }

    @Override
    public String toString() {
        return "NonDisposableHandle";
    }

    static {
        NonDisposableHandle handle = new NonDisposableHandle();
        INSTANCE = handle;
    }
}
