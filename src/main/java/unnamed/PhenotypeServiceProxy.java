package unnamed;

import android.os.IBinder;

/**
 * Hands the IBinder and a fixed interface name string to RemoteInterfaceProxy, adding no methods.
 */
public final class PhenotypeServiceProxy extends RemoteInterfaceProxy implements PhenotypeServiceApi {
    public PhenotypeServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.phenotype.internal.IPhenotypeService");
    }
}
