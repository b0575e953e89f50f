/*
 * Remote task whose execute gets the AdExposureClient's service, fails through checkNotNull with a
 * NullPointerException if there is none, and begins exposure for unitId with the inherited
 * timestamp.
 */
package unnamed;

import android.os.RemoteException;
import com.google.android.gms.common.internal.Preconditions;

public final class AdExposureTask extends RemoteTask {
    public final AdExposureClient adUnit;
    public final String unitId;

    public AdExposureTask(AdExposureClient adUnit, String unitId) {
        super(adUnit, true);
        this.adUnit = adUnit;
        this.unitId = unitId;
    }

    @Override
    public final void execute() throws RemoteException {
        ((AdExposureService) Preconditions.checkNotNull(AdExposureClient.getService(this.adUnit))).beginAdUnitExposure(this.unitId, this.timestamp);
    }
}
