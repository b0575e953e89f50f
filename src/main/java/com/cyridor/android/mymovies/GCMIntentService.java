/*
 * Receives GCM push events and turns each incoming message into a status bar notification that
 * opens MyMoviesActivity. Registration and unregistration ids go to a PushService, which is
 * fetched from AccountManager on first use and kept for reuse. The latest registration outcome or
 * error id is saved in the account preferences under "LatestGCMErrorId". On Android O and later,
 * onCreate first sets up the "com.cyridor.mymovies.MAIN" channel through NotificationHelper and
 * then puts the service in the foreground. Each message carries "message" text and a "serviceid"
 * string, which picks the notification id and the PendingIntent request code.
 */
package com.cyridor.android.mymovies;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.cyridor.android.mymovies.api.DetailsItem;
import com.cyridor.android.mymovies.api.FeedbackItem;
import com.cyridor.android.mymovies.api.ListItem;
import com.cyridor.android.mymovies.api.PushService;
import com.cyridor.android.mymovies.api.StatusInfo;
import com.google.android.gcm.GCMBaseIntentService;

import unnamed.AccountManager;
import unnamed.NotificationHelper;

public class GCMIntentService extends GCMBaseIntentService {

    
	/**
	 * Service ids sent in the "serviceid" extra; only SERVICE_ID_PRICE_MATCH (1) changes the
	 * launch intent, by adding the "pricematch" extra.
	 */
	public static int SERVICE_ID_PRICE_MATCH = 1;
	public static int SERVICE_ID_SECOND = 2;
	public static int SERVICE_ID_THIRD = 3;
	/**
	 * Used when "serviceid" is missing or not a number, and as the one notification id for every
	 * push on Android O and later.
	 */
	public static int DEFAULT_SERVICE_ID = 13;
	/**
	 * Passed to the base service in the constructor as the sender to register with.
	 */
	public static String SENDER_ID = "YOUR_GCM_SENDER_ID";


	public GCMIntentService() {
        super(SENDER_ID);
    }
	
	/**
	 * Created on first use and then reused, so the listener is attached only once per service
	 * instance.
	 */
	private PushService pushService;
	
	private PushService getPushService(Context ctx) {
		if (this.pushService != null) return this.pushService;
		this.pushService = AccountManager.getInstance(ctx).getPushService();
		this.pushService.setListener(new PriceMatchListener());
		return this.pushService;
	}

    @SuppressLint("NewApi")
	private void showNotification(Context ctx, Bundle b) {

        // Only the sound setting is read from these preferences, and it defaults to true.
        SharedPreferences prefs = ctx.getSharedPreferences("MyMoviesPrefs", Context.MODE_PRIVATE);
		String msg = "";
		int serviceId = DEFAULT_SERVICE_ID;
		// The request code is serviceId, so each service gets its own PendingIntent;
		// FLAG_CANCEL_CURRENT replaces an earlier one with the same code so its newest extras are
		// used.
		final Intent notificationReceiver = new Intent(this, MyMoviesActivity.class);
		
		if (b != null) {
			msg = b.getString("message","");
			try {
				// A missing key yields "13", which parses to 13; a value such as "abc" throws and
				// also falls back to 13; a value of "1" marks a price match.
				serviceId = Integer.parseInt(b.getString("serviceid", Integer.toString(DEFAULT_SERVICE_ID)));
			} catch (NumberFormatException ex) {
				serviceId = DEFAULT_SERVICE_ID;
			}
			if (serviceId == SERVICE_ID_PRICE_MATCH) {
				notificationReceiver.putExtra("pricematch", true);
			}
		}

		// The PendingIntent to launch our activity if the user selects this notification
		PendingIntent contentIntent = PendingIntent.getActivity(this, serviceId, notificationReceiver, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		NotificationManager mNotificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);

		// Below Android O the channel id stays empty, because notification channels do not exist
		// there.
		String channelId = "";
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelId = "com.cyridor.mymovies.MAIN";
        }

		// Finds the launcher icon by name at runtime; a result of 0 means it was not found, so the
		// system alert icon is used instead.
		int nResId = ctx.getResources().getIdentifier("ic_launcher_rc", "drawable", "com.cyridor.android.mymovies");
		if (nResId == 0) nResId = android.R.drawable.ic_dialog_alert;
	
		NotificationCompat.Builder b2 = new NotificationCompat.Builder(ctx, channelId)
			.setContentTitle("My Movies")
			.setContentText(msg)
			.setSmallIcon(nResId)
			.setContentIntent(contentIntent);
		
		// setCategory and CATEGORY_MESSAGE exist only from Lollipop on.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            b2.setCategory(Notification.CATEGORY_MESSAGE);
        }
		
		// A null default ringtone leaves the notification silent instead of passing null to
		// setSound.
		if (prefs.getBoolean("NotificationsPlaySound", true)) {
			Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			if (soundUri != null) {
				b2.setSound(soundUri);
            }
		}
		
		Notification notification = b2.build();
	    // Auto-cancel dismisses the notification once the user taps it.
	    notification.flags |= Notification.FLAG_AUTO_CANCEL; 
	
	    // From Android O on every push reuses DEFAULT_SERVICE_ID, apart from the id passed to
	    // startForeground in onCreate, so each message replaces the previous notification instead
	    // of stacking; older versions key by serviceId so each service keeps its own entry.
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
	    	if (mNotificationManager != null) {
	    		mNotificationManager.notify(DEFAULT_SERVICE_ID, notification);
	    	}
	    } else {
	    	if (mNotificationManager != null) {
	    		mNotificationManager.notify(serviceId, notification);
	    	}
	    }
		Log.v("GCMIntentService", "notification notified: " + msg);
	}
    
	@SuppressLint("NewApi")
	@Override
    public void onCreate() {
		super.onCreate();
		// On Android O and later a background service must post a foreground notification, so this
		// runs before any message is handled.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			String id = "";
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				id = "com.cyridor.mymovies.MAIN";
            }

			int nResId = 0;
			if (this != null) {
                nResId = this.getResources().getIdentifier("ic_launcher_rc", "drawable", "com.cyridor.android.mymovies");
            }
			if (nResId == 0) {
                nResId = android.R.drawable.ic_dialog_alert;
            }

			PendingIntent contentIntent = PendingIntent.getActivity(this, 0, new Intent(this, MyMoviesActivity.class), PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		    Notification note = new NotificationCompat.Builder(this, id)
				.setContentTitle("My Movies")
				.setContentText("filmshelf.example:")
				.setSmallIcon(nResId)
				.setContentIntent(contentIntent)
				.build();
			note.flags |= Notification.FLAG_AUTO_CANCEL;
			
			// The channel ("com.cyridor.mymovies.MAIN") must exist before it is used.
			new NotificationHelper(this);
			// On Android O and later the service runs in the foreground with this notification
			startForeground(1, note);
		}
    }
    
    @Override
    protected void onError(Context context, String errorId) {
		// A null error id is ignored; commit writes the preference before the method returns.
		if (errorId != null) {
			Log.w("GCMIntentService", "onError(): " + errorId);
			SharedPreferences.Editor edit = AccountManager.getInstance(context).getPreferences().edit();
			edit.putString("LatestGCMErrorId", errorId);
			edit.commit();
		}
    }

    @Override
    protected void onMessage(Context context, Intent intent) {
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
            	showNotification(context, extras);
            } 
        }
    }
    
    @Override
    protected boolean onRecoverableError(Context context, String errorId) {
        // Returning true asks the GCM library to retry after a recoverable error.
        return true;
    }

    @Override
    protected void onRegistered(Context context, String registrationId) {
    	Log.i("GCMIntentService", "onRegistered(): RegId = " + registrationId);
    	SharedPreferences.Editor edit = AccountManager.getInstance(context).getPreferences().edit();
    	// Overwrites any earlier error id, so the key always holds the outcome of the latest
    	// registration attempt.
    	edit.putString("LatestGCMErrorId", "REGISTERED");
    	edit.commit();
        // Hands the new registration id to the push service, which attaches the listener on first
        // use.
        getPushService(context).register(registrationId);
    }

    @Override
    protected void onUnregistered(Context context, String registrationId) {
        Log.i("GCMIntentService", "onUnregistered(): RegId = " + registrationId);
        getPushService(context).unregister(registrationId);
    }
    
    /**
     * Every callback is empty, so this service does not act on results reported by the push
     * service.
     */
    private class PriceMatchListener implements PushService.PushServiceListener {

		@Override
		public void onStatusChanged(StatusInfo statusInfo, String method) {
		}

		@Override
		public void onListUpdated(ListItem item, Registration registration) {
		}

		@Override
		public void onDetailsLoaded(DetailsItem details, Registration registration) {
		}

		@Override
		public void onItemUpdated(FeedbackItem item, Registration registration) {
		}

    	
    }

}
