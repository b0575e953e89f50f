package unnamed;

import java.util.List;

/**
 * Supplies ListValueSource's value through the ValueSupplier interface via one shared INSTANCE.
 */
public final class EmptyListProvider implements ValueSupplier {
    public static final EmptyListProvider INSTANCE = new EmptyListProvider();

    @Override
    public final Object get() {
        List list = ListHolder.list;
        return ListValueSource.getValue();
    }
}
