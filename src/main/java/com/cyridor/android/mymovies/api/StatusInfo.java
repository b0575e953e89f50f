package com.cyridor.android.mymovies.api;

import unnamed.ErrorInfo;

/**
 * The outcome of a PushService call: the registration id and the error, null on success.
 */
public class StatusInfo {
    public final String registrationId;
    public final ErrorInfo error;

    public StatusInfo(String registrationId, ErrorInfo error) {
        this.registrationId = registrationId;
        this.error = error;
    }
}
