/*
 * Resumable that forwards resumption to a wrapped delegate while reporting its own execution
 * context. Its caller frame is the delegate when that is a StackFrame, otherwise null.
 */
package unnamed;

public final class ContinuationDelegate implements Resumable, StackFrame {
    public final Resumable delegate;
    public final ExecutionContext callback;

    @Override
    public ExecutionContext getContext() {
        return this.callback;
    }

    @Override
    public void resumeWith(Object result) {
        this.delegate.resumeWith(result);
    }

    @Override
    public StackFrame getCallerFrame() {
        Resumable delegate = this.delegate;
        return (StackFrame) (delegate instanceof StackFrame ? delegate : null);
    }

    public ContinuationDelegate(Resumable delegate, ExecutionContext callback) {
        this.delegate = delegate;
        this.callback = callback;
    }
}
