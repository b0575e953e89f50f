/*
 * Singleton FlagSupplier whose get returns FlagValues.numberValue() cast to int and boxed as an
 * Integer.
 */
package unnamed;

import java.util.List;

public final class DefaultIntSupplier implements FlagSupplier {
    public static final DefaultIntSupplier INSTANCE = new DefaultIntSupplier();

    @Override
    public final Object get() {
        List list = FeatureFlags.ALL;
        return (int) FlagValues.numberValue();
    }
}
