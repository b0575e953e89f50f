/*
 * Thin Handler subclass that forwards a looper, and optionally a message callback, to the platform
 * Handler constructors.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public class CallbackHandler extends Handler {
    public CallbackHandler(Looper looper, Handler.Callback callback) {
        super(looper, callback);
    }

    public CallbackHandler(Looper looper) {
        super(looper);
    }
}
