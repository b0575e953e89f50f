package unnamed;

/**
 * Library callback with no members (NullCallback, NullCallback2, EmptyMarker); not the app's Callback.
 */
public interface Callback3 {
}
