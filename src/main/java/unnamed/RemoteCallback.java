package unnamed;

/**
 * Callback passed to ResultCallback.notifyCallback.
 */
public interface RemoteCallback {
}
