/*
 * SessionCallback whose constructor ignores config and passes SessionFactory.getInstance() upward.
 */
package unnamed;

public final class SessionHandler extends MessageBuilder implements SessionCallback {
    public SessionHandler(SessionConfig config) {
        super(SessionFactory.getInstance());
    }
}
