package unnamed;

import java.util.List;

/**
 * Supplies CollectionValueSource's value through the ValueSupplier interface via one shared
 * INSTANCE.
 */
public final class EmptyCollectionProvider implements ValueSupplier {
    public static final EmptyCollectionProvider INSTANCE = new EmptyCollectionProvider();

    @Override
    public final Object get() {
        List list = ListHolder.list;
        return CollectionValueSource.getValue();
    }
}
