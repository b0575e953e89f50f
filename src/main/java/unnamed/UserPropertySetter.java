/*
 * Task that sets a user property through its manager's measurement service and then flushes. When
 * clearValue is true it passes null instead of the attribute. With no service available it logs an
 * error and drops the data.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;

public final class UserPropertySetter implements Runnable
{
    public final UserAttribute callback;
    public final MeasurementManager owner;
    public final boolean clearValue;
    public final MeasurementParams event;

    public UserPropertySetter(MeasurementManager owner, MeasurementParams event,
                              boolean clearValue, UserAttribute callback) {
        this.owner = owner;
        this.event = event;
        this.clearValue = clearValue;
        this.callback = callback;
    }

    @Override
    public final void run()
    {
        MeasurementManager manager = owner;
        MeasurementServiceProxy2 service = MeasurementManager.getService(owner);

        if (service == null) {
            manager.appMeasurement.getLogger().error().log("Discarding data. Failed to set user property");
            return;
        }

        // Reached only once a service exists, so a missing service returns before this check.
        Preconditions.checkNotNull(event);
        owner.setUserProperty(service, ((clearValue) ?  null : callback), event);
        // Flushes only after the property has been set.
        MeasurementManager.flush(owner);
    }
}
