/*
 * Encodes a result as a bare Object: any value that is not a Failed instance is a success, the
 * shared Failed singleton marks a failure, and a Closed, which extends Failed, marks a close with
 * an optional cause. Because of is the identity, Companion's factories add no wrapper around a
 * success value, and the static checks only test the object's type.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Wraps results: a plain object is a value, an instance of Failed is a failure, and its subclass
 * Closed is a close, which may carry a Throwable.
 */
public abstract class ChannelResult {
    public static final Companion Companion = new Companion(null);
    /**
     * Shared by every failure() call; Failed does not override equals, so plain failures compare
     * by identity.
     */
    public static final Failed failed = new Failed();

    public static final Failed failed() {
        return failed;
    }

    public static Object of(Object o) {
        return o;
    }

    /**
     * Returns a cause only for a Closed; a plain Failed, a success and a Closed with a null cause
     * all give null.
     */
    public static final Throwable exceptionOrNull(Object o) {
        Closed closed;
        if (o instanceof Closed) {
            closed = (Closed) o;
        } else {
            closed = null;
        }
        if (closed != null) {
            return closed.cause;
        }
        return null;
    }

    public static final Object getOrNull(Object o) {
        // A null result can come from a failure, from a close, or from a success holding null, so
        // null alone does not tell them apart.
        if (!(o instanceof Failed)) {
            return o;
        }
        return null;
    }

    public static final boolean isClosed(Object o) {
        return o instanceof Closed;
    }

    /**
     * A Closed is also a Failed, so a close is never a success.
     */
    public static final boolean isSuccess(Object o) {
        return !(o instanceof Failed);
    }

    public static final class Closed extends Failed {
        public final Throwable cause;

        public Closed(Throwable cause) {
            this.cause = cause;
        }

        @Override
        public boolean equals(Object o) {
            // Two closes are equal when their causes are equal by Intrinsics.areEqual, so the Throwables are
            // compared, not the wrappers.
            return o instanceof Closed && Intrinsics.areEqual(cause, ((Closed) o).cause);
        }

        @Override
        public int hashCode() {
            Throwable cause = this.cause;
            // Hashes the cause, or gives 0 when there is none, so closes that are equal also hash
            // alike.
            if (cause != null) {
                return cause.hashCode();
            }
            return 0;
        }

        @Override
        public String toString() {
            return "Closed(" + cause + ")";
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            // Delegates to the no-arg constructor; the marker is ignored, and the static field
            // passes null.
            this();
        }

        public final Object closed(Throwable e) {
            return ChannelResult.of(new Closed(e));
        }

        public final Object failure() {
            return ChannelResult.of(ChannelResult.failed());
        }

        public final Object success(Object o) {
            return ChannelResult.of(o);
        }

        public Companion() {}
    }

    public static class Failed {
        @Override
        public String toString() {
            return "Failed";
        }
    }
}
