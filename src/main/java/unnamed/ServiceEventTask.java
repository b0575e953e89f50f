/*
 * A Runnable that sends one event, tagged with a package name, to a measurement service through
 * its proxy. It hands the returned bytes to a callback through the host's event handler.
 */
package unnamed;

import android.os.RemoteException;

public final class ServiceEventTask implements Runnable {
    public final EventParcel event;
    public final MeasurementService service;
    public final String packageName;
    public final ResultCallback callback;

    public ServiceEventTask(MeasurementService service, EventParcel event, String packageName, ResultCallback callback) {
        this.service = service;
        this.event = event;
        this.packageName = packageName;
        this.callback = callback;
    }

    /**
     * The finally block completes the callback on every path. This includes the early return when
     * no proxy is available and a RemoteException; in both cases result is still null. onEventSent
     * runs only after a send that did not throw.
     */
    @Override
    public final void run() {
        byte[] result = null;

        try {
            MeasurementService service = this.service;
            ServiceProxy proxy = MeasurementService.getServiceProxy(service);
            if(proxy == null) {
                service.host.getLogger().getError().log("Discarding data. Failed to send event to service to bundle");
                return;
            }

            result = proxy.sendEvent(event, packageName);
            MeasurementService.onEventSent(this.service);
        } catch(RemoteException ex) {
            this.service.host.getLogger().getError().log("Failed to send event to the service to bundle", ex);
        } finally {
            this.service.host.getEventHandler().complete(callback, result);
        }
    }
}
