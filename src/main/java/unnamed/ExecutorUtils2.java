/*
 * Executor helpers: a shared executor that runs each task synchronously on the calling thread, and
 * a factory for new single-thread pools.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class ExecutorUtils2 {
    public static final Executor DIRECT_EXECUTOR = Runnable::run;

    public static Executor getDirectExecutor() {
        return DIRECT_EXECUTOR;
    }

    public static ExecutorService newSingleThreadExecutor() {
        // Core size 0 with an unbounded queue means at most one worker runs queued tasks in FIFO
        // order and exits after 30 idle seconds; each call creates a separate pool.
        return new ThreadPoolExecutor(0, 1, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue(), new LabeledThreadFactory("firebase-iid-executor"));
    }
}
