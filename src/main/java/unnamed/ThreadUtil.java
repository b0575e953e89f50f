/*
 * Reports whether the current thread's Looper is the main Looper.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

public final class ThreadUtil {
  public ThreadUtil(Context context) {}

  public static final boolean isMainThread() {
    return Looper.myLooper() == Looper.getMainLooper();
  }
}
