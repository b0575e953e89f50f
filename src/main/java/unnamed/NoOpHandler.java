package unnamed;

/**
 * An empty implementation of {@link EventHandler}.
 */
public final class NoOpHandler implements EventHandler {

}
