/*
 * Starts coroutines and routes any start-up failure back into a continuation. Both start helpers
 * intercept the continuation and resume it with Unit through the cancellable dispatch path. If
 * anything throws, resumeWithException gives the failure to a continuation as a failed result and
 * then rethrows it unchecked, so the caller still sees the exception.
 */
package unnamed;

public abstract class CoroutineExceptions {
    public static final void resumeWithException(Continuation continuation, Throwable throwable) {
        ResultBox.Companion companion = ResultBox.Companion;
        continuation.resumeWith(ResultBox.wrap(ResultFailures.createFailure(throwable)));
        // The rethrow comes after resuming, so the continuation records the failure first.
        // rethrow's RuntimeException return type only lets this be written as a throw statement.
        throw rethrow(throwable);
    }

    public static final void startCoroutineSafely(Continuation completion, Continuation fallback) {
        try {
            Continuation intercepted = CoroutineIntrinsics.intercepted(completion);
            ResultBox.Companion companion = ResultBox.Companion;
            DispatchedResumer.resumeCancellableWith(intercepted, ResultBox.wrap(Unit.INSTANCE));
        } catch (Throwable throwable) {
            // A failure while starting completion is reported to fallback, not to completion
            // itself.
            resumeWithException(fallback, throwable);
        }
    }

    public static final void startCoroutineCancellable(Function2 block, Object receiver, Continuation completion) {
        try {
            // Creates the coroutine from block and receiver without interception, then intercepts
            // it so that dispatch goes through the context's interceptor.
            Continuation intercepted = CoroutineIntrinsics.intercepted(CoroutineIntrinsics.createCoroutineUnintercepted(block, receiver, completion));
            ResultBox.Companion companion = ResultBox.Companion;
            DispatchedResumer.resumeCancellableWith(intercepted, ResultBox.wrap(Unit.INSTANCE));
        } catch (Throwable throwable) {
            resumeWithException(completion, throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        // Generic erasure makes this cast unchecked at runtime, so checked exceptions pass through
        // as they are.
        throw (T) throwable;
    }
}
