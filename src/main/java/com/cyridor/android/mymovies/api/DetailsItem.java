package com.cyridor.android.mymovies.api;

/**
 * Handed to PushService.PushServiceListener.onDetailsLoaded.
 */
public class DetailsItem {
}
