/*
 * Wraps values in read-only lists, using the shared empty and singleton lists for zero or one
 * element.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public abstract class ListUtils {

    public static List singletonList(Object o) {
        return Collections.singletonList(o);
    }
    public static List listOf(Object... elements)
    {
        int size = elements.length;
        if(size == 0)
            return Collections.emptyList();
        else if(size == 1) {
           return Collections.singletonList(elements[0]);
        } else {
            // Arrays.asList is backed by the array, so later writes to elements show through.
            return Collections.unmodifiableList(Arrays.asList(elements));
        }
    }
}
