/*
 * Singleton FlagSupplier whose get returns the result of FlagSets.defaultSet() unchanged.
 */
package unnamed;

import java.util.List;

public final class DefaultSetSupplier implements FlagSupplier {
    public static final DefaultSetSupplier INSTANCE = new DefaultSetSupplier();

    @Override
    public final Object get() {
        List list = FeatureFlags.ALL;
        return FlagSets.defaultSet();
    }
}
