package com.cyridor.android.mymovies.api;

/**
 * The status of a PushService call, handed to PushService.PushServiceListener.onStatusChanged.
 */
public class StatusInfo {
}
