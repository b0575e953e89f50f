/*
 * Robolectric tests that drive MyMoviesFirebaseMessagingService by calling its handlers directly.
 * A data message must post a notification under the PRICEMATCH id whose content intent reopens
 * MyMoviesActivity with the "pricematch" flag set. A new token must reach the server's token feed,
 * and a message without data must post nothing. createService runs before each test, so each test
 * gets a fresh service and the NotificationManager whose shadow the assertions read.
 */
package com.cyridor.android.mymovies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.NotificationType;
import unnamed.PageTest;

@RunWith(RobolectricTestRunner.class)
public class MyMoviesFirebaseMessagingServiceTest extends PageTest {
    MyMoviesFirebaseMessagingService service;
    NotificationManager notifications;

    @Before
    public void createService() {
        // setupService builds the service and runs its onCreate, so the handlers are called on a
        // created service as the system would call them.
        service = Robolectric.setupService(MyMoviesFirebaseMessagingService.class);
        notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void priceMatchMessagePostsALinkToThePriceTracker() {
        service.onMessageReceived(new RemoteMessage.Builder("app@example").addData("message", "Price match: Starfall")
                .addData("serviceid", "1").build());

        // The lookup uses PRICEMATCH's id, so this test holds only if the service posts under that
        // type's id.
        Notification posted = shadowOf(notifications).getNotification(NotificationType.PRICEMATCH.getId());
        assertEquals("Price match: Starfall", shadowOf(posted).getContentText().toString());
        // getSavedIntent recovers the Intent wrapped inside the notification's PendingIntent.
        Intent opens = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(MyMoviesActivity.class.getName(), opens.getComponent().getClassName());
        assertTrue(opens.getBooleanExtra("pricematch", false));
        // The "serviceid" extra must be a code that NotificationType.fromCode maps back to
        // PRICEMATCH.
        assertEquals(NotificationType.PRICEMATCH, NotificationType.fromCode(opens.getIntExtra("serviceid", -1)));
    }

    @Test
    public void newTokenReachesTheServer() throws Exception {
        service.onNewToken("fcm-new-token");

        // The token upload finishes on another thread, so the test waits until the server has
        // recorded exactly one token.
        await(() -> server.feeds.tokens.size() == 1);
        assertEquals("fcm-new-token", server.feeds.tokens.get(0).optString("token"));
    }

    @Test
    public void messageWithoutDataPostsNothing() {
        service.onMessageReceived(new RemoteMessage.Builder("app@example").build());

        // A size of zero means no notification was posted under any id.
        assertEquals(0, shadowOf(notifications).size());
    }
}
