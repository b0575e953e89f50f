/*
 * Runs a Transformer on an element that was not delivered and turns any throwable it raises into
 * an UndeliveredElementException. handleUndeliveredElement returns the passed exception on
 * success, adds the throwable to it as suppressed, or wraps the throwable in a new exception.
 * callUndeliveredElement passes a resulting exception to CoroutineExceptionsKt with the coroutine
 * context.
 */
package unnamed;

public abstract class UndeliveredElementsKt {
    public static UndeliveredElementException handleUndeliveredElementWithDefaults(Transformer transformer, Object obj, UndeliveredElementException exception, int i, Object obj2) {
        // Bit 2 of the mask marks the exception argument as defaulted, so it becomes null; other
        // bits have no effect.
        if ((i & 2) != 0) {
            exception = null;
        }
        return handleUndeliveredElement(transformer, obj, exception);
    }

    public static final void callUndeliveredElement(Transformer transformer, Object obj, CoroutineContext coroutineContext) {
        UndeliveredElementException handleUndeliveredElement = handleUndeliveredElement(transformer, obj, null);
        if (handleUndeliveredElement != null) {
            CoroutineExceptionsKt.handleCoroutineException(coroutineContext, handleUndeliveredElement);
        }
    }

    public static final UndeliveredElementException handleUndeliveredElement(Transformer transformer, Object obj, UndeliveredElementException exception) {
        try {
            transformer.transform(obj);
            return exception;
        } catch (Throwable th) {
            // If the existing exception's cause is this very throwable, it is not suppressed into
            // itself; a new wrapper is returned instead.
            if (exception != null && exception.getCause() != th) {
                ThrowableUtils.addSuppressed(exception, th);
                return exception;
            }
            return new UndeliveredElementException("Exception in undelivered element handler for " + obj, th);
        }
    }
}
