/*
 * Base for Binder services that registers itself under a descriptor and sends user-range
 * transaction codes to subclasses through handleTransaction. It first checks the interface token
 * in the incoming data.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteStub extends Binder implements IInterface {
    public RemoteStub(String descriptor) {
        this.attachInterface(this, descriptor);
    }

    public IBinder asBinder() {
        return this;
    }

    public abstract boolean handleTransaction(int code, Parcel data, Parcel reply, int flags);

    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean handled;
        // Codes above the user range are left to Binder itself
        if (code > IBinder.LAST_CALL_TRANSACTION) {
            handled = super.onTransact(code, data, reply, flags);
        } else {
            // enforceInterface throws a SecurityException when the parcel's token does not match
            // this stub's descriptor.
            data.enforceInterface(this.getInterfaceDescriptor());
            handled = false;
        }

        // Codes that Binder itself handled return true. All other codes fall through to the
        // subclass.
        return handled ? true : this.handleTransaction(code, data, reply, flags);
    }
}
