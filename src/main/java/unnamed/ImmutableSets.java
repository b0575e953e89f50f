/*
 * Builds an unmodifiable set from an array. It rejects null elements with NullPointerException and
 * duplicates with IllegalArgumentException. An empty array yields an empty set.
 */
package unnamed;

import java.util.Collections;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public abstract class ImmutableSets {
    public static Set toUnmodifiableSet(Object[] elements) {
        HashSet set = new HashSet<>(elements.length);
        for (Object element : elements) {
            Objects.requireNonNull(element);
            if (!set.add(element)) {
                throw new IllegalArgumentException("duplicate element: " + element);
            }
        }
        return Collections.unmodifiableSet(set);
    }
}
