/*
 * Singleton supplier whose getValue returns the current Counter value, narrowed from long to int
 * and boxed.
 */
package unnamed;

import java.util.List;

public final class ConstantSupplier implements ValueSupplier {
    public static final ConstantSupplier INSTANCE = new ConstantSupplier();

    @Override
    public final Object getValue() {
        List _list = FeatureFlags.FLAGS;
        long l = Counter.value();
        return Integer.valueOf((int)l);
    }
}
