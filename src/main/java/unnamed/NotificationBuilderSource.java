package unnamed;

import android.app.Notification;

/**
 * Provides a {@link Notification.Builder}.
 */
public interface NotificationBuilderSource {
    Notification.Builder createNotificationBuilder();
}
