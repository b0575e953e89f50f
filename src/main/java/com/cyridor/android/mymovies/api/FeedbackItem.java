package com.cyridor.android.mymovies.api;

/**
 * Handed to PushService.PushServiceListener.onItemUpdated.
 */
public class FeedbackItem {
}
