/*
 * Exposes one shared FeatureFlags value built from DefaultFeatureFlags and passed through
 * Providers.wrap and Providers.lazy; the static isEnabled reads it through the shared instance.
 */
package unnamed;

public final class FeatureFlagsHolder implements ValueProvider {
    public static final FeatureFlagsHolder instance = new FeatureFlagsHolder();
    public final ValueProvider provider;

    public FeatureFlagsHolder() {
        ValueProvider base = Providers.wrap(new DefaultFeatureFlags());

        this.provider = Providers.lazy(base);
    }

    public static boolean isEnabled() {
        return instance.get().isEnabled();
    }

    @Override // unnamed.ValueProvider
    public final FeatureFlags get() {
        return (FeatureFlags) this.provider.get();
    }
}
