/*
 * Client-side binder proxy for the measurement service interface. Each method obtains a request
 * parcel from ServiceProxyBase, writes its arguments in a fixed order and sends them under a
 * numeric transaction code. One-way calls use transact and return nothing. Calls with results use
 * transactAndRead, decode the reply (a typed list, a byte array or a string) and then recycle the
 * reply parcel. The parcel carries no field names, so argument order and codes must match the
 * service side exactly.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

/**
 * Binder proxy for {@link MeasurementService}
 */
public final class MeasurementServiceProxy extends ServiceProxyBase implements MeasurementService {
    public MeasurementServiceProxy(final IBinder binder) {
        // Hands the binder and the remote interface descriptor to ServiceProxyBase.
        super(binder, "com.google.android.gms.measurement.internal.IMeasurementService");
    }

    @Override
    public final void logEvent(final EventParcel eventParcel, final MeasurementParams params) throws RemoteException {
        final Parcel parcel = obtainParcel();
        ParcelWriter.writeParcelable(parcel, eventParcel);
        ParcelWriter.writeParcelable(parcel, params);
        // Code 1 carries an event followed by its params; nothing is read back.
        transact(1, parcel);
    }

    @Override
    public final List<ConditionalProperty> getConditionalUserProperties(final String origin, final String first, final String second) throws RemoteException {
        final Parcel parcel = obtainParcel();
        parcel.writeString(null);
        parcel.writeString(first);
        parcel.writeString(second);
        final Parcel read = transactAndRead(17, parcel);
        // The list is decoded through ConditionalProperty.CREATOR before recycle returns the reply
        // parcel to the pool, so the order of these two steps must stay as it is.
        final ArrayList<ConditionalProperty> result = read.createTypedArrayList(ConditionalProperty.CREATOR);
        read.recycle();
        return result;
    }

    @Override
    public final void setConditionalUserProperty(final ConditionalProperty userProperty, final MeasurementParams params) throws RemoteException {
        final Parcel parcel = obtainParcel();
        ParcelWriter.writeParcelable(parcel, userProperty);
        ParcelWriter.writeParcelable(parcel, params);
        transact(12, parcel);
    }

    @Override
    public final List<ConditionalProperty> getConditionalUserPropertiesForApp(final String origin, final String first, final MeasurementParams params) throws RemoteException {
        final Parcel parcel = obtainParcel();
        parcel.writeString(origin);
        parcel.writeString(first);
        ParcelWriter.writeParcelable(parcel, params);
        // Unlike code 17, this call sends origin and first followed by the params parcelable.
        final Parcel read = transactAndRead(16, parcel);
        final ArrayList<ConditionalProperty> result = read.createTypedArrayList(ConditionalProperty.CREATOR);
        read.recycle();
        return result;
    }

    @Override
    public final void resetData(final MeasurementParams params) throws RemoteException {
        final Parcel parcel = obtainParcel();
        ParcelWriter.writeParcelable(parcel, params);
        // Like initialize, unregisterListeners and endSession, this sends only the params
        // parcelable; the four calls differ only in transaction code.
        transact(18, parcel);
    }

    @Override
    public final void initialize(final MeasurementParams params) throws RemoteException {
        final Parcel parcel = obtainParcel();
        ParcelWriter.writeParcelable(parcel, params);
        transact(6, parcel);
    }

    @Override
    public final byte[] getEventBytes(final EventParcel eventParcel, final String name) throws RemoteException {
        final Parcel parcel = obtainParcel();
        ParcelWriter.writeParcelable(parcel, eventParcel);
        parcel.writeString(name);
        final Parcel read = transactAndRead(9, parcel);
        // createByteArray returns null if the service wrote a null array.
        final byte[] result = read.createByteArray();
        read.recycle();
        return result;
    }

    @Override
    public final void unregisterListeners(final MeasurementParams params) throws RemoteException {
        final Parcel parcel = obtainParcel();
        ParcelWriter.writeParcelable(parcel, params);
        transact(4, parcel);
    }

    @Override
    public final void endSession(final MeasurementParams params) throws RemoteException {
        final Parcel parcel = obtainParcel();
        ParcelWriter.writeParcelable(parcel, params);
        transact(20, parcel);
    }

    @Override
    public final void logAppEvent(
            final long timestamp,
            final String origin,
            final String first,
            final String second) throws RemoteException {
        final Parcel parcel = obtainParcel();
        // The long timestamp goes first, then the three strings in argument order.
        parcel.writeLong(timestamp);
        parcel.writeString(origin);
        parcel.writeString(first);
        parcel.writeString(second);
        transact(10, parcel);
    }

    @Override
    public final void setConsent(final Bundle consent, final MeasurementParams params) throws RemoteException {
        final Parcel parcel = obtainParcel();
        // The consent Bundle is written with the same ParcelWriter helper as the other
        // parcelables, ahead of the params.
        ParcelWriter.writeParcelable(parcel, consent);
        ParcelWriter.writeParcelable(parcel, params);
        transact(19, parcel);
    }

    @Override
    public final List<UserAttribute> getUserProperties(final String origin, final String name, final boolean payload, final MeasurementParams params) throws RemoteException {
        final Parcel parcel = obtainParcel();
        parcel.writeString(origin);
        parcel.writeString(name);
        // Write order: origin, name, the flag, then params.
        ParcelWriter.writeBoolean(parcel, payload);
        ParcelWriter.writeParcelable(parcel, params);
        final Parcel read = transactAndRead(14, parcel);
        // Entries are decoded through UserAttribute.CREATOR.
        final ArrayList<UserAttribute> result = read.createTypedArrayList(UserAttribute.CREATOR);
        read.recycle();
        return result;
    }

    @Override
    public final void setUserProperty(final UserAttribute userProperty, final MeasurementParams params) throws RemoteException {
        final Parcel parcel = obtainParcel();
        ParcelWriter.writeParcelable(parcel, userProperty);
        ParcelWriter.writeParcelable(parcel, params);
        // Same layout as setConditionalUserProperty (the value, then params), but under code 2.
        transact(2, parcel);
    }

    @Override
    public final List<UserAttribute> getUserPropertiesForPackage(final String origin, final String origin2, final String packageName, final boolean internal) throws RemoteException {
        final Parcel parcel = obtainParcel();
        parcel.writeString(null);
        parcel.writeString(origin2);
        parcel.writeString(packageName);
        // This call sends no params parcelable; the boolean is the last argument.
        ParcelWriter.writeBoolean(parcel, internal);
        final Parcel read = transactAndRead(15, parcel);
        final ArrayList<UserAttribute> result = read.createTypedArrayList(UserAttribute.CREATOR);
        read.recycle();
        return result;
    }

    @Override
    public final String getAppInstanceId(final MeasurementParams params) throws RemoteException {
        final Parcel parcel = obtainParcel();
        ParcelWriter.writeParcelable(parcel, params);
        final Parcel read = transactAndRead(11, parcel);
        // The reply is a single string, which may be null.
        final String result = read.readString();
        read.recycle();
        return result;
    }
}
