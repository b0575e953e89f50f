package com.cyridor.android.mymovies.api;

import com.cyridor.android.mymovies.Registration;

import unnamed.Token;
import unnamed.TokenType;

/**
 * Registers the older GCM client's registration id with the server and removes it again
 * (AccountManager.getPushService()). The listener hears the end of each call as a status with the
 * method name ("register" or "unregister").
 */
public class PushService {

    public interface PushServiceListener {
        void onStatusChanged(StatusInfo statusInfo, String method);

        void onListUpdated(ListItem item, Registration registration);

        void onDetailsLoaded(DetailsItem details, Registration registration);

        void onItemUpdated(FeedbackItem item, Registration registration);
    }

    /**
     * May be null; a call then finishes without anyone hearing of it.
     */
    public PushServiceListener listener;

    public void setListener(PushServiceListener listener) {
        this.listener = listener;
    }

    public void register(String registrationId) {
        send(registrationId, true);
    }

    public void unregister(String registrationId) {
        send(registrationId, false);
    }

    /**
     * Register and unregister send the same request and differ only in its flag.
     */
    private void send(String registrationId, boolean register) {
        Token request = new Token(registrationId, TokenType.GCM, register);
        // The token and error are not looked at, so the listener hears an empty StatusInfo whether
        // the call succeeded or failed.
        request.setListener((token, error) -> {
            // The listener is read when the request ends, so one set while it runs is the one that
            // hears it.
            if (listener != null) {
                listener.onStatusChanged(new StatusInfo(), register ? "register" : "unregister");
            }
        });
        request.start();
    }
}
