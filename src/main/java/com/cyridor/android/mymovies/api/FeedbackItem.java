package com.cyridor.android.mymovies.api;

/**
 * Named only by PushService.PushServiceListener, whose GCMIntentService listener ignores it.
 */
public class FeedbackItem {
}
