package unnamed;

/**
 * Factory that wraps the target supplied by a {@link ModuleProvider}.
 */
public final class ProvideFactory implements wq {
    public final ModuleProvider provider;

    public ProvideFactory(final ModuleProvider provider) {
        this.provider = provider;
    }

    /**
     * Wraps the given target; the wrapped value must not be null.
     */
    public static WrappedValue provideValue(final Target value) {
        return (WrappedValue) ProvisionChecks.checkNotNull(ValueWrappers.wrap(value), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Creates a new {@link ProvideFactory} backed by the given provider.
     */
    public static ProvideFactory create(final ModuleProvider provider) {
        return new ProvideFactory(provider);
    }

    /**
     * Wraps the provider's current target.
     */
    @Override
    public WrappedValue get() {
        final Target instance = (Target) provider.get();
        return provideValue(instance);
    }
}
