/*
 * Holds the application context of the given context, and rejects a null context or a null
 * application context when constructed.
 */
package unnamed;

import android.content.Context;
import com.google.android.gms.common.internal.Preconditions;

public final class AppContextHolder {
    public final Context appContext;

    public AppContextHolder(Context context) {
        Preconditions.checkNotNull(context);
        Context applicationContext = context.getApplicationContext();
        Preconditions.checkNotNull(applicationContext);
        this.appContext = applicationContext;
    }
}
