/*
 * Binder interface with two remote calls, each able to throw RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteConfig extends IInterface {
   int getVersion() throws RemoteException;

   WrappedObject getConfig() throws RemoteException;
}
