package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TokenStoreTest extends FeedServerTest implements TokenStore.Callback {
    ErrorInfo error;
    boolean done;

    @Override
    public void onTokenTypeError(TokenType tokenType, ErrorInfo errorInfo) {
    }

    @Override
    public void onTokenError(Token token, ErrorInfo errorInfo) {
        error = errorInfo;
        done = true;
    }

    @Override
    public void onQueryError(QueryRequest query, String errorMessage) {
    }

    @Test
    public void emptyTokenIsRefused() throws Exception {
        TokenStore store = accountManager.getTokenStore();
        store.setCallback(this);
        store.storeToken("");
        await(() -> done);

        assertEquals(2, error.getCode());
        assertEquals(0, server.feeds.tokens.size());
    }
}
