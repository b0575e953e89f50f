/*
 * Binder proxy for the IObjectWrapper remote interface, passing the binder and that interface
 * descriptor to RemoteInterfaceProxy.
 */
package unnamed;

import android.os.IBinder;

public final class RemoteObjectWrapper extends RemoteInterfaceProxy implements ObjectWrapperInterface {
    public RemoteObjectWrapper(IBinder binder) {
        super(binder, "com.google.android.gms.dynamic.IObjectWrapper");
    }
}
