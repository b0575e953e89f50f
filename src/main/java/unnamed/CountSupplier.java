/*
 * Supplies CountProvider.getCount(), cast to int and boxed as an Integer.
 */
package unnamed;

import java.util.List;

public final class CountSupplier implements ValueSupplier {
    public static final CountSupplier INSTANCE = new CountSupplier();

    @Override
    public final Object get() {
        List list = FeatureFlags.flags;
        return Integer.valueOf((int) CountProvider.getCount());
    }
}
