/*
 * Service task that, when invoked, looks up the lifecycle service bound to the holder's client and
 * tells it the given activity has started. It passes the wrapped activity and the task's inherited
 * timestamp, and repeats the service lookup on every call.
 */
package unnamed;

import android.app.Activity;
import android.os.RemoteException;

public final class ActivityStartedCallback extends ServiceTask {
    public final ActivityCallbacks activityHolder;
    public final Activity activity;


    @Override
    public final void callOnActivityStarted() throws RemoteException {
        LifecycleService service = (LifecycleService) Guard.checkNotNull(ServiceClient.getService(this.activityHolder.client));
        service.onActivityStarted(Wrappers.wrap(this.activity), timestamp);
    }

    public ActivityStartedCallback(ActivityCallbacks activityHolder, Activity activity) {
        super(activityHolder.client, true);
        this.activityHolder = activityHolder;
        this.activity = activity;
    }
}
