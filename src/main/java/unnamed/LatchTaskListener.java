/*
 * Lets a thread block until a task reports cancellation, success or failure. Any of the three
 * callbacks counts the single-count latch down, which releases every waiter; later callbacks have
 * no further effect. awaitCompletion waits without limit and rethrows an interrupt unchecked.
 * awaitTimeout returns false if the time runs out first.
 */
package unnamed;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Waits for a task to finish.
 */
public final class LatchTaskListener implements TaskCompletionListener {
    public final CountDownLatch latch = new CountDownLatch(1);

    public LatchTaskListener(TaskAwaiter awaiter) {}

    public final void awaitCompletion() {
        try {
            this.latch.await();
        } catch (Throwable thrown) {
            // InterruptedException is passed on unchecked
            throw sneakyThrow(thrown);
        }
    }

    public final boolean awaitTimeout(long timeout, TimeUnit unit) throws InterruptedException {
        return this.latch.await(timeout, unit);
    }

    @Override
    public final void onCanceled() {
        this.latch.countDown();
    }

    @Override
    public final void onSuccess(Object obj) {
        this.latch.countDown();
    }

    @Override
    public final void onFailure(Exception exc) {
        this.latch.countDown();
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
