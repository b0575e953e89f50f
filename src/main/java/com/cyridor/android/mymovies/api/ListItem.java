package com.cyridor.android.mymovies.api;

/**
 * Handed to PushService.PushServiceListener.onListUpdated.
 */
public class ListItem {
}
