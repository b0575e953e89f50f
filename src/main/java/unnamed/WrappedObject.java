package unnamed;

/**
 * Wrapped object handed out by RemoteConfig.
 */
public interface WrappedObject {
}
