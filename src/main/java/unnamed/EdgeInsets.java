/*
 * Immutable set of four integer side insets that converts to and from Android Rect and Insets,
 * sharing one EMPTY instance for all-zero values.
 */
package unnamed;

import android.graphics.Insets;
import android.graphics.Rect;

public final class EdgeInsets {
    /**
     * Shared instance that of returns when all four sides are zero, so zero insets built through
     * of are the same object.
     */
    public static final EdgeInsets EMPTY = new EdgeInsets(0, 0, 0, 0);
    public final int bottom;
    public final int left;
    public final int right;
    public final int top;

    public EdgeInsets(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * Takes the larger value on each side; for example (4,0,0,2) and (1,3,0,5) give (4,3,0,5).
     */
    public static EdgeInsets union(EdgeInsets a, EdgeInsets b) {
        return of(
                Math.max(a.left, b.left),
                Math.max(a.top, b.top),
                Math.max(a.right, b.right),
                Math.max(a.bottom, b.bottom));
    }

    /**
     * Callers get EMPTY instead of a new object when every side is zero; equals compares fields,
     * so results need not be compared by reference.
     */
    public static EdgeInsets of(int left, int top, int right, int bottom) {
        if (left == 0 && top == 0 && right == 0 && bottom == 0) {
            return EMPTY;
        } else {
            return new EdgeInsets(left, top, right, bottom);
        }
    }

    /**
     * Copies the rectangle's left, top, right and bottom coordinates straight into the matching
     * sides.
     */
    public static EdgeInsets fromRect(Rect rect) {
        return of(rect.left, rect.top, rect.right, rect.bottom);
    }

    public static EdgeInsets fromInsets(Insets insets) {
        return of(
                insets.left,
                insets.top,
                insets.right,
                insets.bottom);
    }

    public Insets toInsets() {
        return InsetsHelper.of(left, top, right, bottom);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || EdgeInsets.class != other.getClass()) {
            return false;
        }

        EdgeInsets o = (EdgeInsets) other;

        if (bottom != o.bottom) {
            return false;
        }
        if (left != o.left) {
            return false;
        }
        if (right != o.right) {
            return false;
        }
        if (top != o.top) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier fold over the same fields equals compares; (1,2,3,4) hashes
        // to 31810.
        int result = left;
        result = 31 * result + top;
        result = 31 * result + right;
        result = 31 * result + bottom;
        return result;
    }

    @Override
    public String toString() {
        return "Insets{" +
                "left=" + left +
                ", top=" + top +
                ", right=" + right +
                ", bottom=" + bottom +
                '}';
    }

    public abstract static class InsetsHelper {
        public static Insets of(int left, int top, int right, int bottom) {
            return Insets.of(left, top, right, bottom);
        }
    }
}
