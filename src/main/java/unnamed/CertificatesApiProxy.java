/*
 * Sends calls across a binder to a remote service and turns the replies into local values. Every
 * method follows the same sequence: take a request parcel from obtainRequestWithToken, write its
 * arguments, hand it to transactAndRead with a fixed transaction code, read one result from the
 * reply, then recycle the reply. The codes 5 to 8 pick the remote operation, so each must match
 * the code the service side expects for that call.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class CertificatesApiProxy extends RemoteInterfaceProxy implements IRemoteConfigService {
    public CertificatesApiProxy(IBinder iBinder) {
        // The descriptor string passed to the base class identifies the remote interface that the
        // far side expects.
        super(iBinder, "com.google.android.gms.common.internal.IGoogleCertificatesApi");
    }

    @Override
    public final SessionOptions fetchService(CertificateQuery query) throws RemoteException {
        Parcel invokeParcel = this.obtainRequestWithToken();
        ParcelUtils.writeParcelable(invokeParcel, query);
        Parcel taskResult = this.transactAndRead(6, invokeParcel);
        SessionOptions fetchedOptions = (SessionOptions) ParcelUtils.readParcelable(taskResult, SessionOptions.CREATOR);
        // The reply is recycled only after the result has been read out of it.
        taskResult.recycle();
        return fetchedOptions;
    }

    @Override
    public final boolean checkCertificate(CertificateRequest request, ObjectWrapper wrapper) throws RemoteException {
        Parcel invokeParcel = this.obtainRequestWithToken();
        ParcelUtils.writeParcelable(invokeParcel, request);
        // The wrapper goes in as a binder interface rather than as a parcelable, after the
        // request.
        ParcelUtils.writeStrongInterface(invokeParcel, wrapper);
        Parcel reply = this.transactAndRead(5, invokeParcel);
        boolean result = ParcelUtils.readBoolean(reply);
        reply.recycle();
        return result;
    }

    @Override
    public final boolean isConnected() throws RemoteException {
        Parcel invokeParcel = this.obtainRequestWithToken();
        Parcel connected = this.transactAndRead(7, invokeParcel);
        boolean result = ParcelUtils.readBoolean(connected);
        connected.recycle();
        return result;
    }

    @Override
    public final SessionOptions queryService(CertificateQuery launchOptions) throws RemoteException {
        Parcel invokeParcel = this.obtainRequestWithToken();
        ParcelUtils.writeParcelable(invokeParcel, launchOptions);
        Parcel taskResult = this.transactAndRead(8, invokeParcel);
        SessionOptions queriedOptions = (SessionOptions) ParcelUtils.readParcelable(taskResult, SessionOptions.CREATOR);
        taskResult.recycle();
        return queriedOptions;
    }
}
