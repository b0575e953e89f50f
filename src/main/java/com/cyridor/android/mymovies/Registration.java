package com.cyridor.android.mymovies;

/**
 * Handed to the PushService.PushServiceListener methods (GCMIntentService names it without an
 * import, so it stands in this package).
 */
public class Registration {
}
