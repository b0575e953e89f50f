/*
 * Small object helpers: null-tolerant equality, a hash over several values, and a builder for
 * strings like Name{a=1, b=x}. ToStringHelper collects name=value pieces in call order and joins
 * them with commas inside braces after the instance's simple class name.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class ObjectUtils {

    public static final class ToStringHelper {
        public final List<String> values;
        public final Object instance;

        public ToStringHelper(Object obj, ConstructorMarker marker) {
            Preconditions.checkNotNull(obj);
            this.instance = obj;
            this.values = new ArrayList();
        }

        public final ToStringHelper add(String name, Object obj) {
            Preconditions.checkNotNull(name);
            // String.valueOf prints a null value as null instead of failing; only a null name is
            // checked.
            this.values.add(name + "=" + String.valueOf(obj));
            return this;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder(100).append(this.instance.getClass().getSimpleName()).append('{');
            int size = this.values.size();
            for (int index = 0; index < size; index++) {
                sb.append(this.values.get(index));
                // The separator goes only between pieces, so there is no trailing comma. With no
                // pieces added, the result is Name{}.
                if (index < size - 1) {
                    sb.append(", ");
                }
            }
            return sb.append('}').toString();
        }
    }

    public static boolean equal(Object a, Object b) {
        // The identity test covers two nulls; otherwise a's equals decides, so a null a against a
        // non-null b gives false.
        return a == b || (a != null && a.equals(b));
    }

    public static int hash(Object... objects) {
        // The hash depends on order, so hash(a, b) generally differs from hash(b, a).
        return Arrays.hashCode(objects);
    }

    public static ToStringHelper toStringHelper(Object obj) {
        return new ToStringHelper(obj, null);
    }
}
