package unnamed;

/**
 * Binder interface of wrapped objects (RemoteObjectWrapper).
 */
public interface ObjectWrapperInterface {
}
