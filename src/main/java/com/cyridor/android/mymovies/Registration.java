package com.cyridor.android.mymovies;

/**
 * Named only by PushService.PushServiceListener (GCMIntentService reaches it without an import,
 * so it stands in this package); the listener ignores it.
 */
public class Registration {
}
