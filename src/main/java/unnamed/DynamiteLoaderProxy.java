/*
 * Client-side binder proxy for the IDynamiteLoaderV2 descriptor. Each method writes a wrapper, a
 * string, an int and a second wrapper into a request parcel from obtainRequestWithToken. It then
 * sends the parcel with its transaction code and reads one strong binder back as an ObjectWrapper.
 * The two methods differ only in the code, 2 or 3.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class DynamiteLoaderProxy extends RemoteProxy implements IInterface {
    public DynamiteLoaderProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.dynamite.IDynamiteLoaderV2");
    }

    public final ObjectWrapper loadModule(ObjectWrapper objectWrapper, String str, int i, ObjectWrapper objectWrapper2) throws RemoteException {
        Parcel obtainRequestWithToken = this.obtainRequestWithToken();
        // Arguments are written in the order the remote side reads them, so reordering these four
        // writes corrupts the call.
        ParcelHelper.writeInterface(obtainRequestWithToken, objectWrapper);
        obtainRequestWithToken.writeString(str);
        obtainRequestWithToken.writeInt(i);
        ParcelHelper.writeInterface(obtainRequestWithToken, objectWrapper2);
        Parcel transactAndRead = transactAndRead(2, obtainRequestWithToken);
        ObjectWrapper result = ObjectWrapper.Stub.asInterface(transactAndRead.readStrongBinder());
        // The reply is recycled only after its binder has been read; the returned wrapper keeps
        // the binder, not the parcel.
        transactAndRead.recycle();
        return result;
    }

    public final ObjectWrapper loadModuleWithFallback(ObjectWrapper objectWrapper, String str, int i, ObjectWrapper objectWrapper2) throws RemoteException {
        Parcel obtainRequestWithToken = this.obtainRequestWithToken();
        ParcelHelper.writeInterface(obtainRequestWithToken, objectWrapper);
        obtainRequestWithToken.writeString(str);
        obtainRequestWithToken.writeInt(i);
        ParcelHelper.writeInterface(obtainRequestWithToken, objectWrapper2);
        // Same parcel layout as loadModule; only transaction code 3 selects the other remote
        // method.
        Parcel transactAndRead = transactAndRead(3, obtainRequestWithToken);
        ObjectWrapper result = ObjectWrapper.Stub.asInterface(transactAndRead.readStrongBinder());
        transactAndRead.recycle();
        return result;
    }
}
