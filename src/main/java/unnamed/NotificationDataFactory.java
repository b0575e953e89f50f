/*
 * Turns a finished task's Bundle result into a NotificationData built from the Intent stored under
 * "notification_data", returning null when that Intent is missing; INSTANCE is a shared, stateless
 * instance.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

public final class NotificationDataFactory implements Factory {
   @Override
   public final Object create(AsyncResult task) {
      Bundle bundle = (Bundle)task.getResult();
      NotificationData data = null;
      Intent intent = (Intent)bundle.getParcelable("notification_data");
      if (intent != null) {
         data = new NotificationData(intent);
      }

      return data;
   }

   public static final NotificationDataFactory INSTANCE = new NotificationDataFactory();
}
