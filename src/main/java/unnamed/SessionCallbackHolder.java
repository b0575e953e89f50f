/*
 * Provider that holds a Session and its Listener together in two final public fields, set once by
 * the constructor.
 */
package unnamed;

public final class SessionCallbackHolder implements Provider {
    public final Session session;
    public final Listener callback;

    public SessionCallbackHolder(Session session, Listener callback) {
        this.session = session;
        this.callback = callback;
    }

}
