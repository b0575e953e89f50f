package unnamed;

/**
 * Receives failures of connection attempts.
 */
public interface ConnectionFailedListener {
    /**
     * Called when a connection attempt fails.
     */
    void onConnectionFailed(xg result);
}
