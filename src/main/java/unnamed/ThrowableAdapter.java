/*
 * Function adapter passing cause, value and coroutine context, plus the captured target and
 * handler, to InvocationRunner.invoke.
 */
package unnamed;

public final class ThrowableAdapter implements Function3 {
    public final InvocationRunner handler;
    public final Object target;

    public ThrowableAdapter(Object target, InvocationRunner handler, TokenHolder tokenHolder) {
        this.target = target;
        this.handler = handler;
    }

    @Override
    public final Object f(Object cause, Object value, Object context) {
        // The casts throw ClassCastException unless cause is a Throwable or null and context is a
        // CoroutineContext.
        return InvocationRunner.invoke(this.target, this.handler, null, (Throwable)cause, value, (CoroutineContext)context);
    }

}
