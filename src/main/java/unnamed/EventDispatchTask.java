/*
 * Runnable that forwards one measurement event to the manager's service proxy. It discards the
 * event with a warning when no proxy is available.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;

public final class EventDispatchTask implements Runnable {
   public final MeasurementManager service;
   public final boolean fromLocal;
   public final MeasurementParams event;
   public final DispatchListener listener;
   public final String origin;

    public EventDispatchTask(MeasurementManager service, boolean isLocal, MeasurementParams event, boolean fromLocal, DispatchListener listener, String origin) {
        this.service = service;
        this.event = event;
        this.fromLocal = fromLocal;
        this.listener = listener;
        this.origin = origin;
    }

   @Override
   public final void run() {
       MeasurementManager service = this.service;
       MeasurementServiceProxy measurementServiceProxy = MeasurementManager.getServiceProxy(service);
       if (measurementServiceProxy == null) {
           service.runtime.getLogger().warn().log("Discarding data. Failed to send event to service");
           return;
       }

       // A null event fails here, after the proxy check but before anything is sent.
       Preconditions.checkNotNull(this.event);

       // The listener is passed only for events where fromLocal is false; local events are sent
       // with a null listener.
       this.service.sendEvent(measurementServiceProxy, this.fromLocal ? null : this.listener, this.event);

       // Runs only after a send and never on the discard path above.
       MeasurementManager.onEventSent(this.service);
   }
}
