/*
 * Singleton FlagSupplier whose get returns the result of FlagValues.listValue() unchanged.
 */
package unnamed;

import java.util.List;

public final class DefaultListSupplier implements FlagSupplier {
    public static final DefaultListSupplier INSTANCE = new DefaultListSupplier();

    @Override
    public final Object get() {
        List list = FeatureFlags.ALL;
        return FlagValues.listValue();
    }
}
