package unnamed;

import android.os.IInterface;

/**
 * Callback used for notifying callers of operation completion.
 */
public interface ResultCallback extends IInterface
{
    /**
     * Notifies callers of operation completion.
     */
    void notifyCallback(RemoteCallback callback, RequestParams params);
 
}
