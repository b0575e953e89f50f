/*
 * Runnable that builds an event from its name, the stored "_err" value, its bundle, the source
 * "auto" and the current clock time, then hands it to the runtime's event system under the same
 * name.
 */
package unnamed;

import android.os.Bundle;
import com.google.android.gms.common.internal.Preconditions;

public final class ErrorEventLogger implements Runnable {
    public final String origin;
    public final Bundle params;
    public final EventService service;
    public final String eventName;

    // errorName is not used; "_err" is always stored
    public ErrorEventLogger(EventService service, String eventName, String errorName, Bundle params) {
        this.service = service;
        this.eventName = eventName;
        this.params = params;
        this.origin = "_err";
    }

    @Override
    public final void run() {
        EventData serviceResult = this.service.runtime.getUtils().createEvent(this.eventName, origin, params, "auto", this.service.runtime.getClock().currentTimeMillis(), false, true);
        // A null result from createEvent throws NullPointerException here instead of reaching the
        // event system.
        service.runtime.eventSystem((EventData) Preconditions.checkNotNull(serviceResult), this.eventName);
    }
}
