package com.cyridor.android.mymovies.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.cyridor.android.mymovies.Registration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.FeedServerTest;

@RunWith(RobolectricTestRunner.class)
public class PushServiceTest extends FeedServerTest implements PushService.PushServiceListener {
    StatusInfo status;
    String method;

    @Override
    public void onStatusChanged(StatusInfo statusInfo, String method) {
        this.status = statusInfo;
        this.method = method;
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

    void call(boolean register) throws InterruptedException {
        status = null;
        PushService service = accountManager.getPushService();
        service.setListener(this);
        if (register) {
            service.register("gcm-id-7");
        } else {
            service.unregister("gcm-id-7");
        }
        await(() -> status != null);
    }

    @Test
    public void registerThenUnregisterOnTheServer() throws Exception {
        call(true);

        assertEquals("register", method);
        assertNull(status.error);
        assertEquals("gcm", server.feeds.tokens.get(0).getString("type"));
        assertEquals("gcm-id-7", server.feeds.tokens.get(0).getString("token"));

        call(false);

        assertEquals("unregister", method);
        assertNull(status.error);
        assertEquals(0, server.feeds.tokens.size());
    }
}
