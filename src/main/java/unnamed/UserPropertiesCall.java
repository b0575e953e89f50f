/*
 * Holds the query arguments until execute runs. execute fetches the service from the
 * ServiceClient, requires it to be non-null, and forwards packageName, origin, the internal flag
 * and the callback. On failure the callback receives null instead of properties, so callbacks must
 * handle null.
 */
package unnamed;

import android.os.RemoteException;
import com.google.android.gms.common.internal.Preconditions;

/**
 * Requests user properties from the remote service and reports them to a callback.
 */
public final class UserPropertiesCall extends RemoteCall {
    public final String packageName;
    public final String origin;
    public final boolean includeInternal;
    public final ServiceClient service;
    public final PropertiesCallback callback;

    public UserPropertiesCall(
            final ServiceClient service,
            final String packageName,
            final String origin,
            final boolean includeInternal,
            final PropertiesCallback callback) {
        super(service, true);
        this.service = service;
        this.packageName = packageName;
        this.origin = origin;
        this.includeInternal = includeInternal;
        this.callback = callback;
    }

    @Override
    public final void execute() throws RemoteException {
        final UserPropertiesService service = ServiceClient.getService(this.service);
        // checkNotNull throws NullPointerException when no service is available, so execute fails
        // instead of calling through a null reference.
        final UserPropertiesService userPropertiesService = (UserPropertiesService) Preconditions.checkNotNull(service);

        userPropertiesService.getUserProperties(packageName, origin, includeInternal, callback);
    }

    @Override
    public final void onFailure() {
        callback.onResult(null);
    }
}
