package unnamed;

import java.util.List;

public final class EmptyValueProvider implements ValueProvider {
    public static final EmptyValueProvider INSTANCE = new EmptyValueProvider();

    @Override
    public final Object get() {
        // Reading the field initializes its holder class.
        List defaults = SharedLists.DEFAULTS;
        return ListDefaults.emptyList();
    }
}
