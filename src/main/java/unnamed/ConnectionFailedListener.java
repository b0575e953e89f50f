package unnamed;

import com.google.android.gms.common.ConnectionResult;

/**
 * Receives failures of connection attempts.
 */
public interface ConnectionFailedListener {
    /**
     * Called when a connection attempt fails.
     */
    void onConnectionFailed(ConnectionResult result);
}
