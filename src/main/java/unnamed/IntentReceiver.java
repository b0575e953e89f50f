/*
 * Callback contract for handing an Android intent, together with its context, to a receiver.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

public interface IntentReceiver {
    void onReceive(Context context, Intent intent);
}
