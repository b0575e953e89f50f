package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Wraps results: a plain object is a value, an instance of c is a failure, and its subclass a is a
 * close, which may carry a Throwable.
 */
public abstract class ChannelResult {
    public static final b a = new b(null);
    public static final c b = new c();

    public static final c a() {
        return b;
    }

    public static Object b(Object o) {
        return o;
    }

    /**
     * Returns the cause only for a close, and null for values and plain failures.
     */
    public static final Throwable c(Object o) {
        a a1;
        if (o instanceof a) {
            a1 = (a) o;
        } else {
            a1 = null;
        }
        if (a1 != null) {
            return a1.a;
        }
        return null;
    }

    public static final Object d(Object o) {
        // Unwraps a value. Any failure, including a close, gives null.
        if (!(o instanceof c)) {
            return o;
        }
        return null;
    }

    public static final boolean e(Object o) {
        return o instanceof a;
    }

    public static final boolean f(Object o) {
        return !(o instanceof c);
    }

    public static final class a extends c {
        public final Throwable a;

        public a(Throwable a1) {
            a = a1;
        }

        @Override
        public boolean equals(Object o) {
            // Two closes are equal when their causes are equal by Intrinsics.areEqual, so the Throwables are
            // compared, not the wrappers.
            return o instanceof a && Intrinsics.areEqual(a, ((a) o).a);
        }

        @Override
        public int hashCode() {
            Throwable a1 = a;
            if (a1 != null) {
                return a1.hashCode();
            }
            return 0;
        }

        @Override
        public String toString() {
            return "Closed(" + a + ")";
        }
    }

    public static final class b {
        public b(DefaultConstructorMarker marker) {
            this();
        }

        public final Object a(Throwable e) {
            return ChannelResult.b(new a(e));
        }

        public final Object b() {
            return ChannelResult.b(ChannelResult.a());
        }

        public final Object c(Object o) {
            return ChannelResult.b(o);
        }

        public b() {}
    }

    public static class c {
        @Override
        public String toString() {
            return "Failed";
        }
    }
}
