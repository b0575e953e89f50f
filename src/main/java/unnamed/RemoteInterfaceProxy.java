/*
 * Callers build a request with obtainRequestWithToken, which writes the interface descriptor first
 * so the receiving side can check it. They then pass the request to transactAndRead, which
 * recycles the request parcel and returns the reply after rethrowing any exception the remote side
 * wrote into it.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Pairs a binder with its descriptor and provides helpers for issuing
 * synchronous AIDL-style transactions.
 */
public abstract class RemoteInterfaceProxy implements IInterface
{
    public final String descriptor;
    public final IBinder binder;

    public RemoteInterfaceProxy(IBinder binder, String descriptor)
    {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    public final Parcel obtainRequestWithToken()
    {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    public final Parcel transactAndRead(int transactionCode, Parcel data) throws RemoteException
    {
        Parcel reply = Parcel.obtain();
        try
        {
            // Flags 0 makes this a synchronous call that waits for the reply.
            binder.transact(transactionCode, data, reply, 0);
            reply.readException();
            return reply;
        }
        catch(RuntimeException e)
        {
            // On failure the reply is recycled before rethrowing; on success the caller owns the
            // returned reply and must recycle it.
            reply.recycle();
            throw e;
        }
        finally
        {
            data.recycle();
        }
    }

    @Override
    public final IBinder asBinder()
    {
        return binder;
    }
}
