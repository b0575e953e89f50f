package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TokenStoreTest extends FeedServerTest implements TokenStore.Callback {
    QueryRequest started;
    Token finished;
    ErrorInfo error;
    boolean done;

    @Override
    public void onTokenTypeError(TokenType tokenType, ErrorInfo errorInfo) {
    }

    @Override
    public void onTokenError(Token token, ErrorInfo errorInfo) {
        finished = token;
        error = errorInfo;
        done = true;
    }

    @Override
    public void onQueryError(QueryRequest query, String errorMessage) {
        started = query;
    }

    void store(String token) throws InterruptedException {
        TokenStore store = accountManager.getTokenStore();
        store.setCallback(this);
        store.storeToken(token);
        await(() -> done);
    }

    @Test
    public void tokenIsKeptOnTheServerWithTheUser() throws Exception {
        login();

        store("fcm-token-1");

        assertNull(error);
        assertSame(started, finished);
        assertEquals(1, server.feeds.tokens.size());
        JSONObject kept = server.feeds.tokens.get(0);
        assertEquals("fcm-token-1", kept.getString("token"));
        assertEquals("fcm", kept.getString("type"));
        assertEquals(1001, kept.getInt("userid"));
    }

    @Test
    public void emptyTokenIsRefused() throws Exception {
        store("");

        assertEquals(2, error.getCode());
        assertEquals(0, server.feeds.tokens.size());
    }
}
