/*
 * Receives Firebase Cloud Messaging callbacks. Incoming messages whose sender differs from
 * senderId and that carry a data payload become a system notification that opens MyMoviesActivity.
 * Each refreshed registration token is handed to a TokenStore. showNotification reads the
 * "message" and "serviceid" keys, maps the service number to a NotificationType, and uses that
 * type's id as both the PendingIntent request code and the notification id. The TokenStore is
 * fetched lazily from AccountManager on the first saveToken call and kept in a field, with a
 * callback that discards every error it reports.
 */
package com.cyridor.android.mymovies;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import unnamed.DrawableIds;
import unnamed.ErrorInfo;
import unnamed.AccountManager;
import unnamed.QueryRequest;
import unnamed.StringIds;
import unnamed.TokenStore;
import unnamed.NotificationType;
import unnamed.TokenType;
import unnamed.Token;

public class MyMoviesFirebaseMessagingService extends FirebaseMessagingService
{
    /**
     * Messages whose From value equals this string are dropped by onMessageReceived; every other
     * sender, including a null one, is processed.
     */
    public static String senderId = "YOUR_FCM_SENDER_ID";

    // token store, created on first use
    public TokenStore tokenStore;

    /**
     * Fetches the store from the AccountManager for the given context on the first call and caches
     * it in tokenStore, so later calls return the same object and the callback is registered only
     * once. The callback is set before the store is returned, so any storeToken call already has a
     * handler in place.
     */
    public final TokenStore getTokenStore(Context context)
    {
        // return a single instance of the token store object

        if (tokenStore != null)
            return tokenStore;

        // get the account manager instance
        AccountManager accountManager = AccountManager.getInstance(context);

        // save the token store for subsequent use
        tokenStore = accountManager.getTokenStore();

        // register a callback that ignores all events
        tokenStore.setCallback(new NoOpCallback());

        return tokenStore;
    }


    /* ignore CHECKSTYLE.HIDDEN: HiddenField */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage)
    {
        Log.d("MyFirebaseMsgService", "From: " + remoteMessage.getFrom());

        // ignore messages that come from the sender ID
        if ((remoteMessage.getFrom() == null) || (!remoteMessage.getFrom().equals(senderId)))
        {
            // show a notification for a data payload
            Map<String, String> messageData = remoteMessage.getData();
            // Only a non-empty data map produces a notification; a message carrying just a
            // notification payload shows nothing from this service.
            if ( messageData.isEmpty() == false)
            {
                Log.d("MyFirebaseMsgService", "Message data payload: " + messageData);
                showNotification(messageData);
            }

            // The notification payload's body is logged and otherwise ignored.
            if (remoteMessage.getNotification() != null)
            {
                // a notification payload is only logged
                Log.d("MyFirebaseMsgService", "Message Notification Body: " + remoteMessage.getNotification().getBody());
            }
        }
    }

    @Override
    public void onNewToken(String token)
    {
        // Each refresh is written to the store at once, so the store holds the latest token
        // without waiting for another event.
        Log.d("MyFirebaseMsgService", "Refreshed token");
        // store the new token immediately
        saveToken(token);
    }

    public final void showNotification(Map<String, String> data)
    {
        // check the preference for play sound is enabled
        SharedPreferences sharedPreferences = getSharedPreferences("MyMoviesPrefs", Context.MODE_PRIVATE);

        // Defaults used when data is null: an UNKNOWN service and an empty body, so the
        // notification still builds and the intent carries no extras.
        NotificationType service = NotificationType.UNKNOWN;
        String body = "";

        Intent intent = new Intent(this, MyMoviesActivity.class);
        if (data != null)
        {
            // attempt to extract the main message to display in the notification
            String contentTextHtml = body;
            // A missing "message" key leaves the body as the empty string rather than null,
            // because contentTextHtml starts from the empty body.
            String message = data.get("message");
            if (message != null)
                contentTextHtml = message;

            body = contentTextHtml;

            // attempt to get the service
            String serviceMessage = data.get("serviceid");
            // A non-numeric serviceid such as "abc" makes parseInt throw, and the catch falls back
            // to UNKNOWN; a missing key skips parsing and keeps UNKNOWN.
            try
            {
                if (serviceMessage != null)
                {
                    int serviceNumber = Integer.parseInt(serviceMessage);
                    service = NotificationType.fromCode(serviceNumber);
                }
            }
            catch (NumberFormatException e)
            {
                service = NotificationType.UNKNOWN;
            }

            // Only PRICEMATCH messages add the pricematch flag, which MyMoviesActivity can read
            // from the launch intent.
            if (service == NotificationType.PRICEMATCH)
            {
                // add the extra to pass the preference to MyMoviesActivity
                intent.putExtra("pricematch", true);
            }

            intent.putExtra("serviceid", service.getId());
        }

        // The service id doubles as the PendingIntent request code, so intents for different
        // service types are kept as separate PendingIntents instead of matching one another.
        int requestCode = service.getId();

        // CLEAR_TOP finishes any activities above an existing MyMoviesActivity in the task instead
        // of stacking another copy on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets the tap fire only once; FLAG_IMMUTABLE keeps the wrapped intent from
        // being altered by whoever sends it.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, requestCode, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        String channelId = getString(StringIds.notificationChannelId);
        String channelName = getString(StringIds.notificationChannelName);
        int icon = DrawableIds.notificationIcon;

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(icon)
                .setContentTitle("My Movies")
                .setContentText(body)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);

        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        style.bigText(body);
        notificationBuilder.setStyle(style);

        // Sound plays unless the user stored false under NotificationsPlaySound; a missing key
        // counts as true.
        boolean playNotificationSound = sharedPreferences.getBoolean("NotificationsPlaySound", true);
        if (playNotificationSound)
        {
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            if (defaultSoundUri != null)
                notificationBuilder.setSound(defaultSoundUri);
        }

        NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);

        // Before API 24 there is no areNotificationsEnabled, so notifications are assumed enabled.
        // When they are disabled, nothing is posted and no channel is created.
        boolean isEnabled = true;
        // check if notifications are enabled
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N)
            isEnabled = notificationManager.areNotificationsEnabled();

        if (isEnabled)
        {
            // From API 26 a notification must belong to a channel, so the channel with the
            // builder's id is created before notify is called.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
            {
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
                notificationManager.createNotificationChannel(notificationChannel);
            }

            // Using the service id as the notification id means a new message of the same type
            // replaces the one already shown instead of adding another.
            int serviceId = service.getId();
            notificationManager.notify(serviceId, notificationBuilder.build());
        }
    }
    /* ignore CHECKSTYLE.ON: HiddenField */

    public final void saveToken(String token)
    {
        // get the token store instance
        TokenStore tokenStore = getTokenStore(this);

        // Any error the store reports through its callback goes to NoOpCallback and is dropped.
        tokenStore.storeToken(token);
    }

    /**
     * Discards token type, token and query errors, so failures from the store produce no log or
     * notification from this service.
     */
    public static class NoOpCallback implements TokenStore.Callback
    {
        @Override
        public void onTokenTypeError(TokenType tokenType, ErrorInfo errorInfo)
        {
            // do nothing
        }
        @Override
        public void onTokenError(Token token, ErrorInfo errorInfo)
        {
            // do nothing
        }
        @Override
        public void onQueryError(QueryRequest query, String errorMessage)
        {
            // do nothing
        }
    }
}
