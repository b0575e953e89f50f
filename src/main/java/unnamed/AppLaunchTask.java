/*
 * Delivers one app launch event to the remote service held by a ServiceClient. After a successful
 * send it flushes the local store, sends pending data along with the event and marks the service
 * as used. With no service available the event is dropped and an error is logged. A
 * RemoteException is logged and skips all later steps.
 */
package unnamed;

import android.os.RemoteException;
import com.google.android.gms.common.internal.Preconditions;

public final class AppLaunchTask implements Runnable {
    public final ServiceClient owner;
    public final LaunchEvent launchEvent;

    public AppLaunchTask(ServiceClient owner, LaunchEvent launchEvent) {
        this.owner = owner;
        this.launchEvent = launchEvent;
    }

    @Override
    public final void run() {
        ServiceClient owner = this.owner;
        RemoteService service = ServiceClient.getService(owner);
        if (service == null) {
            owner.runtime.getLogger().error().log("Discarding data. Failed to send app launch");
            return;
        }
        try {
            Preconditions.checkNotNull(this.launchEvent);
            service.sendAppLaunch(this.launchEvent);
            this.owner.runtime.getLocalStore().flush();
            this.owner.sendPendingData(service, null, this.launchEvent);
            ServiceClient.onServiceUsed(this.owner);
        } catch (RemoteException e) {
            this.owner.runtime.getLogger().error().logWithValue("Failed to send app launch to the service", e);
        }
    }
}
