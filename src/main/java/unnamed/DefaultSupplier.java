/*
 * Returns DefaultValues.create() on each get() call, through one shared ValueSupplier instance.
 */
package unnamed;

import java.util.List;

public final class DefaultSupplier implements ValueSupplier {
  public static final DefaultSupplier INSTANCE = new DefaultSupplier();

  @Override
  public final Object get() {
    List list = FeatureFlags.ALL;
    return DefaultValues.create();
  }
}
