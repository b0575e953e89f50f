/*
 * Forwards each intercept call to the delegate ResultHandler and passes its result on only when it
 * is the suspended marker; any other result becomes UnitValue.INSTANCE.
 */
package unnamed;

public final class ResultTransformer2 implements ValueCollector {
    public final ResultHandler delegate;

    public ResultTransformer2(ResultHandler delegate) {
        this.delegate = delegate;
    }

    @Override // unnamed.ValueCollector
    public Object intercept(Object result, Callback callback) {
        Object intercept = this.delegate.handle(result, callback);
        return intercept == SuspendMarkers.suspended() ? intercept : UnitValue.INSTANCE;
    }
}
