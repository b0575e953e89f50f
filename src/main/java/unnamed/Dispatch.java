/*
 * Decides how a DispatchTask's result reaches its delegate Resumable. The task may be handed to
 * the delegate's dispatcher, run on the current thread through a shared unconfined event loop, or
 * resumed in place. Every path ends in resumeWithResult, which takes the task state once and turns
 * it into a failure or success Outcome.
 */
package unnamed;

public abstract class Dispatch {
    /**
     * Modes 1 and 2 count as cancellable, so a mode 1 request and a mode 2 task match in
     * dispatch's comparison.
     */
    public static final boolean isCancellableMode(int i) {
        return i == 1 || i == 2;
    }

    public static final boolean isAtomicMode(int i) {
        return i == 2;
    }

    /**
     * The flag z must be true only when resumable is a DispatchedResumable, because that branch
     * casts it unconditionally.
     */
    public static final void resumeWithResult(DispatchTask task, Resumable resumable, boolean z) {
        Object state = task.takeState();
        Throwable exception = task.getExceptionalResult(state);
        Outcome.Companion failureCompanion = Outcome.companion;
        Outcome.Companion successCompanion = Outcome.companion;
        Object value = exception != null ? FailureFactory.create(exception) : task.getSuccessfulResult(state);
        Object result = Outcome.wrap(value);
        if (!z) {
            resumable.resumeWith(result);
            return;
        }
        DispatchedResumable dispatched = (DispatchedResumable) resumable;
        Resumable delegate = dispatched.delegate;
        Object threadContextElements = dispatched.contextState;
        ExecutionContext context = delegate.getContext();
        // The delegate's context is swapped to the saved thread-context elements for the duration
        // of the resume. ContextState.NONE means nothing was swapped, so no UndispatchedTask is
        // created.
        Object oldState = ContextState.update(context, threadContextElements);
        UndispatchedTask undispatched = oldState != ContextState.NONE ? ContextSupport.updateCompletion(delegate, context, oldState) : null;
        try {
            dispatched.delegate.resumeWith(result);
            UnitValue unit = UnitValue.INSTANCE;
        } finally {
            // The old context is restored unless an UndispatchedTask exists and its clearContext
            // returns false.
            if (undispatched == null || undispatched.clearContext()) {
                ContextState.restore(context, oldState);
            }
        }
    }

    /**
     * Runs the task on the caller's thread. Nested calls are queued on the already-active loop
     * instead of recursing.
     */
    public static final void runUnconfinedLoop(DispatchTask task) {
        LoopHolder holder = LoopHolder.INSTANCE;
        TaskLoop loop = holder.getLoop();
        if (loop.isUnconfinedLoopActive()) {
            loop.dispatchUnconfined(task);
            return;
        }
        // The use count is taken before resuming and released on both the normal and the
        // fatal-error path.
        loop.incrementUseCount(true);
        try {
            resumeWithResult(task, task.getDelegate(), true);
            // Drains queued unconfined events until processUnconfinedEvent reports none left.
            do {
            } while (loop.processUnconfinedEvent());
        } catch (Throwable e) {
            try {
                task.handleFatalException(e);
            } catch (Throwable th) {
                loop.decrementUseCount(true);
                throw th;
            }
        }
        loop.decrementUseCount(true);
    }

    /**
     * Mode 4 skips dispatching and resumes in place under the saved thread context.
     */
    public static final void dispatch(DispatchTask task, int i) {
        Resumable resumable = task.getDelegate();
        boolean z = i == 4;
        // Dispatching is considered only when the requested mode and the task's resumeMode agree
        // on cancellability. For example, 1 and 2 agree, while 0 and 1 do not.
        if (!z && (resumable instanceof DispatchedResumable) && isCancellableMode(i) == isCancellableMode(task.resumeMode)) {
            DispatchedResumable dispatched = (DispatchedResumable) resumable;
            TaskDispatcher dispatcher = dispatched.dispatcher;
            ExecutionContext context = dispatched.getContext();
            // If the dispatcher declines for this context, the task still runs, but through the
            // unconfined loop.
            if (dispatcher.isDispatchNeeded(context)) {
                dispatcher.dispatch(context, task);
                return;
            } else {
                runUnconfinedLoop(task);
                return;
            }
        }
        resumeWithResult(task, resumable, z);
    }
}
