/*
 * Runnable that sends a bundle of default event parameters, together with measurement params, to
 * the measurement service obtained from its owner. When no service is available, or the remote
 * call throws RemoteException, an error is logged and nothing is thrown.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;
import com.google.android.gms.common.internal.Preconditions;

public final class DefaultParamsSender implements Runnable {
    public final Bundle params;
    public final MeasurementParams event;
    public final MeasurementManager owner;

    public DefaultParamsSender(MeasurementManager owner, MeasurementParams event, Bundle params) {
        this.owner = owner;
        this.event = event;
        this.params = params;
    }

    @Override
    public final void run() {
        MeasurementManager owner = this.owner;
        MeasurementServiceProxy2 service = MeasurementManager.getService(owner);
        if (service == null) {
            owner.runtime.getLogger().error().log("Failed to send default event parameters to service");
        } else {
            try {
                // A null event throws NullPointerException here, which is not caught, and the
                // service is never called.
                Preconditions.checkNotNull(this.event);
                service.sendDefaultEventParameters(this.params, this.event);
            } catch (RemoteException exception) {
                this.owner.runtime.getLogger().error().logWithValue("Failed to send default event parameters to service", exception);
            }

        }
    }
}
