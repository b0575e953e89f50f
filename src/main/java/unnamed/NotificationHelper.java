/*
 * Creates the app's notification channel when the helper is constructed, so a valid context is
 * required up front. setupChannel works only on API 26 and above and only when a
 * NotificationManager is available. It configures lights, vibration and private lock-screen
 * visibility, and adds the default notification sound unless a stored preference turns sound off.
 * getNotificationManager looks up the system service once and caches it for later calls.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

public class NotificationHelper {
    public final Context context;
    public NotificationManager notificationManager;

    public NotificationHelper(Context context) {
        this.context = context;
        // Throwing null raises a NullPointerException, so construction stops before setupChannel
        // runs.
        if (context == null) {
            Logger.log("context cannot be null");
            throw null;
        }
        this.setupChannel();
    }

    public void setupChannel() {
        NotificationManager manager = this.getNotificationManager();
        if (manager != null) {
            // Preferences are read even on older API levels, where no channel is created.
            SharedPreferences prefs = this.context.getSharedPreferences("MyMoviesPrefs", Context.MODE_PRIVATE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelId = this.context.getString(StringIds.notification_channel_id);
                String name = this.context.getString(StringIds.notification_channel_name);
                int importance = NotificationManager.IMPORTANCE_DEFAULT;

                NotificationChannel channel = NotificationChannelFactory.createChannel(channelId, name, importance);
                channel.setDescription("Notifications from discshelf.example");
                channel.enableLights(true);
                channel.enableVibration(true);
                channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

                // Sound is on when the preference has never been stored.
                boolean playSound = prefs.getBoolean("NotificationsPlaySound", true);
                if (playSound) {
                    Uri ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    // Without a default notification ringtone, the channel is created with no
                    // sound set here.
                    if (ringtoneUri != null) {
                        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                                .build();
                        channel.setSound(ringtoneUri, audioAttributes);
                    }
                }

                manager.createNotificationChannel(channel);
            }
        }
    }

    public final NotificationManager getNotificationManager() {
        // The lookup result is cached, so a null from getSystemService is retried on the next
        // call.
        if (this.notificationManager == null) {
            this.notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return this.notificationManager;
    }
}
