/*
 * Callback interface that delivers an Android Context to its implementer.
 */
package unnamed;

import android.content.Context;

public interface ContextCallback {
    void onContextAvailable(Context ctx);
}
