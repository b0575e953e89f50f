/*
 * Holds a name and a list that are fixed at construction and returned unchanged. The list is
 * stored exactly as it is passed in.
 */
package unnamed;

import java.util.List;

/**
 * NamedList holding its name and items as given.
 */
public final class SimpleNamedList extends NamedList {
    public final String name;
    public final List items;

    public SimpleNamedList(String name, List items) {
        this.name = name;
        this.items = items;
    }

    @Override
    public final List getItems() {
        return this.items;
    }

    @Override
    public final String getName() {
        return this.name;
    }
}
