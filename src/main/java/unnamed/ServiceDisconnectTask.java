/*
 * When run, reports the disconnected component to the ServiceClient held by its connection
 * handler, through ServiceClient.onServiceDisconnected.
 */
package unnamed;

import android.content.ComponentName;

public final class ServiceDisconnectTask implements Runnable {
    public final ServiceConnectionHandler owner;
    public final ComponentName componentName;

    public ServiceDisconnectTask(ServiceConnectionHandler owner, ComponentName componentName) {
        this.owner = owner;
        this.componentName = componentName;
    }

    @Override
    public final void run() {
        ServiceClient.onServiceDisconnected(this.owner.client, this.componentName);
    }
}
