/*
 * Fetches conditional properties for an origin and property name from the measurement service and
 * always hands a list to the receiver. If the service is missing or the remote call fails, an
 * error is logged and the receiver gets an empty list. On success the receiver gets the converted
 * list, and the service is marked as used.
 */
package unnamed;

import android.os.RemoteException;

import java.util.ArrayList;

public final class SafeConditionalPropertiesTask implements Runnable {
    public final PropertiesReceiver receiver;
    public final String origin;
    public final RequestMetadata metadata;
    public final String propertyName;
    public final MeasurementServiceClient service;

    public SafeConditionalPropertiesTask(MeasurementServiceClient service, String origin, String propertyName, RequestMetadata metadata, PropertiesReceiver receiver) {
        this.service = service;
        this.origin = origin;
        this.propertyName = propertyName;
        this.metadata = metadata;
        this.receiver = receiver;
    }

    @Override
    public final void run() {
        // Starts empty so the finally block has a list to send on every path.
        ArrayList list = new ArrayList<>();
        try {
            MeasurementServiceClient service = this.service;
            MeasurementService measurementService = MeasurementServiceClient.getService(service);
            if (measurementService == null) {
                service.host.getLog().error().log("Failed to get conditional properties; not connected to service", this.origin, this.propertyName);
            } else {
                // metadata must be present before the remote call.
                Preconditions.checkNotNull(this.metadata);
                list = ConditionalPropertyConverter.toPropertyList(measurementService.getConditionalProperties(this.origin, this.propertyName, this.metadata));
                // Marked used only after a successful call; it is skipped on every failure path.
                MeasurementServiceClient.markServiceUsed(this.service);
            }
        } catch (RemoteException e) {
            this.service.host.getLog().error().log("Failed to get conditional properties; remote exception", this.origin, this.propertyName, e);
        } finally {
            // Sending from finally means the receiver is answered even on failure. Other unchecked
            // exceptions still propagate after it.
            this.service.host.getUtils().sendConditionalProperties(this.receiver, list);
        }
    }
}
