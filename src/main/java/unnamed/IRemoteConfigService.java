/*
 * Binder interface for a remote service; each method can throw RemoteException, and both fetch and
 * query map a ServiceRequest to SessionOptions.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface IRemoteConfigService extends IInterface {
    SessionOptions fetchService(ServiceRequest request) throws RemoteException;

    boolean registerListener(ListenerRequest request, RemoteCallback callback) throws RemoteException;

    boolean isConnected() throws RemoteException;

    SessionOptions queryService(ServiceRequest request) throws RemoteException;
}
