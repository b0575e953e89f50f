package unnamed;

import android.content.Context;

public final class AppContextHolder {
    public final Context appContext;

    /**
     * Keeps the application context rather than the one passed in; both must be non-null.
     */
    public AppContextHolder(Context context) {
        ParamChecks.checkNotNull(context);
        Context applicationContext = context.getApplicationContext();
        ParamChecks.checkNotNull(applicationContext);
        this.appContext = applicationContext;
    }
}
