/*
 * Binder client for the sign-in service interface: sendRequest writes the request and callbacks
 * into a parcel and transacts it with code 12.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class SignInServiceClient extends RemoteClient implements IInterface
{

    public SignInServiceClient(IBinder binder) {
        super(binder, "com.google.android.gms.signin.internal.ISignInService");
    }

    public final void sendRequest(SignInRequest signInRequest, SignInCallbacks signInCallbacks) throws RemoteException
    {
        Parcel obtainedParcel = obtainParcel();
        // Parcel contents are read back in write order, so the request must precede the callbacks.
        ParcelWriter2.write(obtainedParcel, signInRequest);
        ParcelWriter2.write(obtainedParcel, signInCallbacks);
        transact(12, obtainedParcel);
    }
}
