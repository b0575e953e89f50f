/*
 * Creates executors backed by a single worker thread, wrapped in ExecutorWrapper.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public abstract class Threads {
    public static Executor newSingleThreadExecutor() {
        return new ExecutorWrapper(Executors.newSingleThreadExecutor());
    }
}
