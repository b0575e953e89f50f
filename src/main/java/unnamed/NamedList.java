/*
 * Pairs a name with a list; create returns the SimpleNamedList implementation.
 */
package unnamed;

import java.util.List;

public abstract class NamedList {
    public static NamedList create(final String s, final List list) {
        return new SimpleNamedList(s, list);
    }

    public abstract List getItems();

    public abstract String getName();
}
