/*
 * Binder interface whose calls return MovieListing arrays for a query or disconnect, each possibly
 * throwing RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteService extends IInterface {
	public MovieListing[] fetchItems(RemoteQuery queryBuilder, ParcelStatus status) throws RemoteException;
	public MovieListing[] queryItems(RemoteQuery queryBuilder, ParcelStatus status) throws RemoteException;
	public void disconnect() throws RemoteException;
}
