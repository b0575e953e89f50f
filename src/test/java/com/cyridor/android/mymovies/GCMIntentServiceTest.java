/*
 * Tests the GCM push service under Robolectric against the feed server that FeedServerTest
 * provides. Registering an id must leave exactly one token of type gcm on the server, and
 * unregistering the same id must remove it. An incoming message must post its text as a
 * notification on an existing channel, and tapping that notification must open the app with the
 * pricematch flag set.
 */
package com.cyridor.android.mymovies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.FeedServerTest;

@RunWith(RobolectricTestRunner.class)
public class GCMIntentServiceTest extends FeedServerTest {

    @Test
    public void registrationIdIsRegisteredThenUnregistered() throws Exception {
        GCMIntentService service = Robolectric.setupService(GCMIntentService.class);

        service.onRegistered(context, "gcm-id-7");
        // The token request runs in the background, so the test waits for the server to record it
        // rather than asserting at once.
        await(() -> server.feeds.tokens.size() == 1);
        assertEquals("gcm", server.feeds.tokens.get(0).getString("type"));
        assertEquals("gcm-id-7", server.feeds.tokens.get(0).getString("token"));

        service.onUnregistered(context, "gcm-id-7");
        // Unregistering sends the same id, and the server's list must drop back to empty.
        await(() -> server.feeds.tokens.isEmpty());
    }

    @Test
    public void messagePostsItsNotificationOnTheChannel() {
        GCMIntentService service = Robolectric.setupService(GCMIntentService.class);
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        service.onMessage(context, new Intent().putExtra("message", "Price match: Starfall").putExtra("serviceid", "1"));

        // The notification is looked up by the service's default id, even though the message
        // carries a serviceid extra of "1".
        Notification posted = shadowOf(notifications).getNotification(GCMIntentService.DEFAULT_SERVICE_ID);
        assertEquals("Price match: Starfall", shadowOf(posted).getContentText().toString());
        // Posting needs a channel, so the channel named by the notification must already exist.
        assertNotNull(notifications.getNotificationChannel(posted.getChannelId()));
        // This is the flag that MyMoviesActivityTest's push test launches with to open the price
        // tracker.
        assertTrue(shadowOf(posted.contentIntent).getSavedIntent().getBooleanExtra("pricematch", false));
    }
}
