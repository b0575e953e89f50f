/*
 * Creates a named one-thread executor at maximum priority and a Handler on the main looper, which
 * is asynchronous on API 28 and later.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class ExecutorUtils3 {

  public static ThreadPoolExecutor newNamedExecutor(final String name) {
    ThreadFactory factory = new ThreadFactory() {

      @Override
      public Thread newThread(Runnable r) {
        Thread thread = new Thread(r, name);
        thread.setPriority(Thread.MAX_PRIORITY);

        return thread;
      }
    };
    // With core size 0 and an unbounded queue, the pool never grows past one worker, so tasks run
    // one at a time in submission order. The worker ends after 15 seconds idle.
    final ThreadPoolExecutor result = new ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(), factory);
    result.allowCoreThreadTimeOut(true);

    return result;
  }

  public static Handler mainHandler() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      return HandlerFactory.createAsync(Looper.getMainLooper());
    }
    return new Handler(Looper.getMainLooper());
  }

  public static abstract class HandlerFactory {

    public static Handler createAsync(Looper looper) {
      return Handler.createAsync(looper);
    }
  }
}
