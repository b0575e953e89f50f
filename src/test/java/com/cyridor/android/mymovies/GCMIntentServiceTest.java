package com.cyridor.android.mymovies;

import static org.junit.Assert.assertEquals;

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
        await(() -> server.feeds.tokens.size() == 1);
        assertEquals("gcm", server.feeds.tokens.get(0).getString("type"));
        assertEquals("gcm-id-7", server.feeds.tokens.get(0).getString("token"));

        service.onUnregistered(context, "gcm-id-7");
        await(() -> server.feeds.tokens.isEmpty());
    }
}
