/*
 * Factory that builds a new ContextFactory on each get from three providers: a context and two
 * clocks. create wraps the providers, newInstance does the construction, and get pulls the current
 * value from each provider, casts it and passes it on.
 */
package unnamed;

import android.content.Context;

public final class ServiceFactoryProvider implements Factory {
    public final Provider contextProvider;

    public final Provider clockProvider;

    public final Provider monotonicClockProvider;

    public ServiceFactoryProvider(Provider contextProvider, Provider clockProvider, Provider monotonicClockProvider) {

        this.contextProvider = contextProvider;
        this.clockProvider = clockProvider;
        this.monotonicClockProvider = monotonicClockProvider;
    }

    public static ServiceFactoryProvider create(Provider contextProvider, Provider clockProvider, Provider monotonicClockProvider) {
        return new ServiceFactoryProvider(contextProvider, clockProvider, monotonicClockProvider);
    }

    public static ContextFactory newInstance(Context context, Clock clock, Clock monotonicClock) {
        return new ContextFactory(context, clock, monotonicClock);
    }

    @Override
    public ContextFactory get() {

        // Providers are read on each call rather than at construction, so every get yields a new
        // ContextFactory built from whatever they supply then.
        return newInstance((Context) this.contextProvider.get(), (Clock) this.clockProvider.get(), (Clock) this.monotonicClockProvider.get());
    }
}
