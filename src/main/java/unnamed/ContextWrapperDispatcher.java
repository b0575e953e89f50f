/*
 * Wraps a coroutine dispatcher under a fixed name. Dispatching and the dispatch-needed check go
 * straight to the wrapped dispatcher. Delay support comes from the wrapped dispatcher when it
 * implements Delay, and from the shared default delay otherwise.
 */
package unnamed;

public final class ContextWrapperDispatcher extends CoroutineDispatcher implements Delay {
    public final String name;
    public final Delay delegate;
    public final CoroutineDispatcher dispatcher;

    public ContextWrapperDispatcher(CoroutineDispatcher dispatcher, String name) {
        Delay delay;
        if (dispatcher instanceof Delay) {
            delay = (Delay) dispatcher;
        } else {
            delay = null;
        }
        // The fallback to the default delay means delegate is set even when the wrapped dispatcher
        // cannot schedule delays itself.
        this.delegate = delay == null ? DefaultDelays.getDefaultDelay() : delay;
        this.dispatcher = dispatcher;
        this.name = name;
    }

    @Override
    public void dispatch(CoroutineContext coroutineContext, Runnable runnable) {
        this.dispatcher.dispatch(coroutineContext, runnable);
    }

    @Override
    public boolean isDispatchNeeded(CoroutineContext coroutineContext) {
        return this.dispatcher.isDispatchNeeded(coroutineContext);
    }

    @Override
    public String toString() {
        // Only the given name is returned, so that name is what shows wherever this dispatcher is
        // printed.
        return this.name;
    }
}
