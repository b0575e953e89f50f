package unnamed;

import java.util.concurrent.Executor;

/**
 * Executor that hands each task to the wrapped executor.
 */
public final class ExecutorWrapper implements Executor {
    public final Executor executor;

    public ExecutorWrapper(Executor executor) {
        this.executor = executor;
    }

    @Override
    public final void execute(Runnable runnable) {
        // Runs nothing itself; thread, order and rejection are the wrapped executor's.
        this.executor.execute(runnable);
    }
}
