/*
 * Binder interface of 18 measurement-service calls covering events, user and conditional
 * properties, sessions, app start, default event parameters, data reset, event serialization and
 * the app instance id. Most calls take a MeasurementParams. Fifteen declare RemoteException;
 * getUserProperties, unregisterListener and logEventWithOrigin do not.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface MeasurementServiceProxy2 extends IInterface {

    /**
     * Without a RemoteException declaration, an implementation cannot throw that checked exception
     * from here.
     */
    List getUserProperties(MeasurementParams params, boolean flag);

    void logEvent(EventParcel event, MeasurementParams params) throws RemoteException;

    List getConditionalUserProperties(String first, String second, String third) throws RemoteException;

    void setUserProperty(UserProperty property, MeasurementParams params) throws RemoteException;

    List getConditionalPropertiesByApp(String first, String second, MeasurementParams params) throws RemoteException;

    void resetData(MeasurementParams params) throws RemoteException;

    void beginAdUnitSession(MeasurementParams params) throws RemoteException;

    byte[] serializeEvent(EventParcel event, String name) throws RemoteException;

    void endSession(MeasurementParams params) throws RemoteException;

    /**
     * Also lacks a RemoteException declaration, so implementations must handle binder failures
     * themselves.
     */
    void unregisterListener(UserProperty property);

    void onAppStart(MeasurementParams params) throws RemoteException;

    void recordSessionStart(long time, String first, String second, String third) throws RemoteException;

    void setDefaultEventParameters(Bundle bundle, MeasurementParams params) throws RemoteException;

    List getUserPropertiesByName(String first, String second, boolean flag, MeasurementParams params) throws RemoteException;

    void setConditionalProperty(UserAttribute attribute, MeasurementParams params) throws RemoteException;

    List getUserPropertiesByScope(String first, String second, String third, boolean flag) throws RemoteException;

    String getAppInstanceId(MeasurementParams params) throws RemoteException;

    /**
     * The third call with no RemoteException declaration; it takes no MeasurementParams.
     */
    void logEventWithOrigin(EventParcel event, String first, String second);
}
