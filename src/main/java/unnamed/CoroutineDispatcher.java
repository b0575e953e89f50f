/*
 * Abstract base for coroutine dispatchers. Subclasses supply a(context, block) to run work. This
 * class passes xh.b_3 to m as its context key, wraps continuations in lm through E and takes them
 * back through l. It also builds limited-parallelism wrappers backed by t50.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public abstract class CoroutineDispatcher extends m implements xh {

    public static final class a extends n {
        public a() {
            // The key's lambda narrows any context element to a CoroutineDispatcher, and c yields
            // null for elements of other types.
            super(xh.b_3, element -> CoroutineDispatcher.a.c((bi.b) element));
        }

        public static CoroutineDispatcher c(bi.b element) {
            if (element instanceof CoroutineDispatcher) {
                return (CoroutineDispatcher) element;
            } else {
                return null;
            }
        }
    }

    public static final CoroutineDispatcher.a n = new CoroutineDispatcher.a();

    public CoroutineDispatcher() {
        super(xh.b_3);
    }

    public static CoroutineDispatcher t(CoroutineDispatcher dispatcher, int parallelism, String name, int defaultsMask, Object superCall) {
        if (superCall != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: limitedParallelism");
        }
        // Bit 2 of defaultsMask marks name as defaulted, so it becomes null. For example, mask 2
        // with name "io" still passes null.
        return dispatcher.limitedParallelism(parallelism, (defaultsMask & 2) != 0 ? null : name);
    }

    @Override
    public bi D(bi.c key) {
        return xh.a.b(this, key);
    }

    @Override
    public final Continuation E(Continuation continuation) {
        return new lm(this, continuation);
    }

    @Override
    public bi.b c(bi.c key) {
        return xh.a.a(this, key);
    }

    public boolean e(bi context) {
        return true;
    }

    /**
     * u50.a checks parallelism before t50 wraps this dispatcher with the given parallelism and
     * name.
     */
    public CoroutineDispatcher limitedParallelism(int parallelism, String name) {
        u50.a(parallelism);
        return new t50(this, parallelism, name);
    }

    public abstract void a(bi context, Runnable block);

    @Override
    public final void l(Continuation continuation) {
        // l relies on E having made the continuation. Any continuation that is not an lm fails
        // this cast with a ClassCastException.
        lm dispatchedContinuation = (lm) continuation;
        dispatchedContinuation.s();
    }

    @Override
    public String toString() {
        return dk.a(this) + '@' + dk.b(this);
    }
}
