package unnamed;

/**
 * Abstract subclass of CallbackHost.Callback that adds no members of its own.
 */
public abstract class BaseCallbackAdapter extends CallbackHost.Callback {
}
