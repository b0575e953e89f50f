/*
 * Singleton supplier: each get first touches ListRegistry and then returns whatever
 * ValueSource.read yields.
 */
package unnamed;

import java.util.List;

public final class EmptyProvider implements ValueSupplier {

    public static final EmptyProvider INSTANCE;

    static {
        EmptyProvider provider = new EmptyProvider();
        INSTANCE = provider;
    }

    @Override
    public final Object get() {
        // reading the field initialises ListRegistry
        List entries = ListRegistry.ENTRIES;
        return ValueSource.read();
    }
}
