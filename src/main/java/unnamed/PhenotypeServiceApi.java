package unnamed;

import android.os.IInterface;

/**
 * Binder interface of the phenotype service (PhenotypeServiceProxy).
 */
public interface PhenotypeServiceApi extends IInterface {
}
