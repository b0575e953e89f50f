/*
 * Base for local Binder stubs that attach themselves as their own interface and route incoming
 * transactions.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class StubBinder extends Binder implements IInterface {
    public StubBinder(String str) {
        attachInterface(this, str);
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this;
    }

    @Override // android.os.Binder
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean onTransactInternal;
        if (code > 16777215) {
            onTransactInternal = super.onTransact(code, data, reply, flags);
        } else {
            data.enforceInterface(getInterfaceDescriptor());
            onTransactInternal = false;
        }
        return onTransactInternal || onTransactInternal(code, data, reply, flags);
    }

    /**
     * By default no code is handled; subclasses override this to dispatch their own codes and
     * return true once handled.
     */
    public boolean onTransactInternal(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        return false;
    }
}
