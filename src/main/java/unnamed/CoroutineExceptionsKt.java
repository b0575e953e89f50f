/*
 * Routes an uncaught coroutine failure to the handler stored in the context. If the context holds
 * no handler, or the handler itself throws, the failure goes to FallbackExceptionHandler instead,
 * and in the second case both failures travel together as one merged exception.
 */
package unnamed;

public abstract class CoroutineExceptionsKt {
    public static final void handleCoroutineException(CoroutineEnvironment context, Throwable throwable) {
        try {
            ExceptionHandler handler = (ExceptionHandler) context.get(ExceptionHandler.KEY);
            if (handler != null) {
                handler.handleException(context, throwable);
                return;
            }
        } catch (Throwable th) {
            FallbackExceptionHandler.handle(context, mergeExceptions(throwable, th));
            return;
        }
        FallbackExceptionHandler.handle(context, throwable);
    }

    public static final Throwable mergeExceptions(Throwable originalException, Throwable thrownException) {
        // Handing in the same object twice returns it as is rather than wrapping it.
        if (originalException == thrownException) {
            return originalException;
        }
        // The handler's failure becomes the cause and the original failure is attached as
        // suppressed.
        RuntimeException runtimeexception = new RuntimeException("Exception while trying to handle coroutine exception", thrownException);
        ExceptionUtils.addSuppressed(runtimeexception, originalException);
        return runtimeexception;
    }
}
