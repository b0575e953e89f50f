/*
 * Handler bound to the given looper; mainLooper separately holds the main-thread looper.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class MainHandler extends Handler {

  public final Looper mainLooper = Looper.getMainLooper();

  public MainHandler(Looper looper) {
    super(looper);
  }
}
