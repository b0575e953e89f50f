/*
 * Static access point for shared providers: getFirstProvider returns the firstProvider field, set
 * once at class initialization, while the other two getters read each source class's PROVIDER
 * field on every call.
 */
package unnamed;

public final class DefaultProviders {
    public static final DefaultProviders INSTANCE = new DefaultProviders();
    public static final ProviderBase firstProvider = FirstProviderSource.PROVIDER;
    public static final ProviderBase secondProvider = AlternateProviderSource.PROVIDER;

    public static ProviderBase getFirstProvider() {
        return firstProvider;
    }

    public static ProviderBase getSecondProvider() {
        return SecondProviderSource.PROVIDER;
    }

    public static ThirdProvider getThirdProvider() {
        return ThirdProviderSource.PROVIDER;
    }
}
