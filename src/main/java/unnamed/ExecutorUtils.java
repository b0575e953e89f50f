/*
 * Shuts down an executor and blocks until it terminates. On SDK levels above 23 the common
 * ForkJoinPool is left running.
 */
package unnamed;

import android.os.Build;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

/** A helper class for {@link ExecutorService} related functions. */
public abstract class ExecutorUtils {
    public static void shutdownExecutor(ExecutorService service) {
        if (Build.VERSION.SDK_INT > 23 && service == ForkJoinPool.commonPool()) {
            return;
        }

        boolean terminated = service.isTerminated();

        if (terminated) {
          return;
        }

        service.shutdown();
        boolean interrupted = false;

        // Waits in one-day steps until termination. The first interrupt escalates to shutdownNow
        // and later ones are ignored. The interrupt flag is restored at the end so callers still
        // see it.
        while (!terminated) {
            try {
                terminated = service.awaitTermination(1L, TimeUnit.DAYS);
            } catch (InterruptedException e) {
                if (!interrupted) {
                    service.shutdownNow();
                    interrupted = true;
                }
            }
        }

        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }
}
