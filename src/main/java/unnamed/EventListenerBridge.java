/*
 * Forwards event callbacks to a remote EventListener and keeps a RemoteException from propagating,
 * logging it as a warning when it can.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

public final class EventListenerBridge implements ServiceListener {
    public final EventListener listener;
    public final AppMeasurementDynamiteService service;

    public EventListenerBridge(AppMeasurementDynamiteService service, EventListener listener) {
        this.service = service;
        this.listener = listener;
    }

    @Override
    public final void onEvent(String str, String str2, Bundle bundle, long j) {
        try {
            this.listener.onEvent(str, str2, bundle, j);
        } catch (RemoteException e) {
            // A null service.a means the exception is dropped without any log.
            if (this.service.a != null) {
                this.service.a.getLogger().warn().log("Event listener threw exception", e);
            }
        }
    }
}
