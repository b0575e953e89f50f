/*
 * Runnable that sends the stored measurement settings to a remote measurement service. When the
 * service is unavailable or the call fails, it logs the problem instead of throwing.
 */
package unnamed;

import android.os.RemoteException;
import com.google.android.gms.common.internal.Preconditions;

public final class MeasurementEnabledTask implements Runnable {

    public final MeasurementManager service;
    public final MeasurementParams enabled;

    public MeasurementEnabledTask(MeasurementManager service, MeasurementParams params) {
        super();
        this.service = service;
        this.enabled = params;
    }

    @Override
    public final void run() {
        MeasurementManager service = this.service;
        IMeasurementManager remoteService = MeasurementManager.getRemoteService(service);
        // With no service available, the update is logged as failed and dropped; nothing here
        // retries it.
        if (remoteService == null) {
            service.host.getLogger().error().log("Failed to send measurementEnabled to service");
            return;
        }
        try {
            Preconditions.checkNotNull(enabled);
            remoteService.sendMeasurementEnabled(enabled);
            // Runs only after a successful send; a RemoteException skips it.
            MeasurementManager.afterServiceCall(this.service);
        } catch (RemoteException e) {
            this.service.host.getLogger().error().logWithValue("Failed to send measurementEnabled to the service", e);
        }
    }
}
