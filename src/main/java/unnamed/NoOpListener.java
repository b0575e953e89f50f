package unnamed;

public final class NoOpListener implements Listener {
}
