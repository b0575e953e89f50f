/*
 * Builds the app's service graph from an Android Context and gives access to the runtime service
 * and the config store. The builder requires a non-null context and then constructs the component,
 * which calls initialize. initialize assigns every ValueProvider field from its factory, passing
 * providers assigned earlier into later factories: context, event bus, local store, clock, network
 * and config first, then database, migration, service, receiver and scheduler, and the runtime
 * last. getRuntime and getConfig read providers that initialize sets, so they depend on
 * construction having completed.
 */
package unnamed;

import android.content.Context;

public final class AppComponent extends RuntimeComponent {
    public ValueProvider applicationContext;
    public ValueProvider clockProvider;
    public ValueProvider configProvider;
    public ValueProvider contextProvider;
    public ValueProvider databaseProvider;
    public ValueProvider eventBusProvider;
    public ValueProvider migrationProvider;
    public ValueProvider networkProvider;
    public ValueProvider receiverProvider;
    public ValueProvider runtimeProvider;
    public ValueProvider schedulerProvider;
    public ValueProvider serviceProvider;
    public ValueProvider storeProvider;

    /**
     * The marker argument is unused; this delegates to the single-argument constructor, which runs
     * initialize.
     */
    public AppComponent(Context appContext, AppComponentMarker appCtx) {
        this(appContext);
    }

    public static RuntimeComponent.Builder builder() {
        return new AppComponentBuilder((AppComponentMarker) null);
    }

    @Override
    public RuntimeService getRuntime() {
        // The provider's value is cast to the return type; runtimeProvider must already have been
        // assigned by initialize.
        return (RuntimeService) runtimeProvider.get();
    }

    @Override
    public EventStore getConfig() {
        return (EventStore) configProvider.get();
    }

    /**
     * Keep the assignments in this order: each factory receives fields assigned on earlier lines,
     * so moving a line above a field it reads would pass that field while it is still null.
     * PrimarySourceFactory.create() and SecondarySourceFactory.create() are called afresh at each
     * use rather than stored in a field.
     */
    public final void initialize(Context context) {
        contextProvider = SingletonProvider.of(ContextModuleFactory.create());
        applicationContext = ContextInstanceFactory.create(context);
        eventBusProvider = EventBusFactory.create(applicationContext, PrimarySourceFactory.create(), SecondarySourceFactory.create());
        storeProvider = SingletonProvider.of(LocalStoreFactory.create(applicationContext, eventBusProvider));
        clockProvider = ClockFactory.create(applicationContext, NameSettingFactory.create(), VersionSettingFactory.create());
        networkProvider = SingletonProvider.of(NetworkFactory.create(applicationContext));
        configProvider = SingletonProvider.of(ConfigFactory.create(PrimarySourceFactory.create(), SecondarySourceFactory.create(), ConfigDefaultsFactory.create(), clockProvider, networkProvider));
        databaseProvider = DatabaseFactory.create(PrimarySourceFactory.create());
        migrationProvider = MigrationFactory.create(applicationContext, configProvider, databaseProvider, SecondarySourceFactory.create());
        // configProvider fills two parameter slots here, three in the ReceiverFactory call and two
        // in the SchedulerFactory call.
        serviceProvider = ServiceFactory.create(contextProvider, storeProvider, migrationProvider, configProvider, configProvider);
        receiverProvider = ReceiverFactory.create(applicationContext, storeProvider, configProvider, migrationProvider, contextProvider, configProvider, PrimarySourceFactory.create(), SecondarySourceFactory.create(), configProvider);
        schedulerProvider = SchedulerFactory.create(contextProvider, configProvider, migrationProvider, configProvider);
        runtimeProvider = SingletonProvider.of(RuntimeFactory.create(PrimarySourceFactory.create(), SecondarySourceFactory.create(), serviceProvider, receiverProvider, schedulerProvider));
    }

    public AppComponent(Context context) {
        initialize(context);
    }

    public static final class AppComponentBuilder implements RuntimeComponent.Builder {
        public Context context;

        public AppComponentBuilder() {
        }

        @Override
        public AppComponentBuilder setContext(Context context) {
            // Null is rejected here, and the builder is returned so calls can be chained.
            this.context = (Context) ProviderChecks.checkNotNull(context);
            return this;
        }

        @Override
        public RuntimeComponent build() {
            // Calling build without a prior setContext fails at this check, before any provider is
            // created.
            ProviderChecks.checkRequirement(this.context, Context.class);
            return new AppComponent(this.context, (AppComponentMarker) null);
        }

        public AppComponentBuilder(AppComponentMarker appCtx) {
            this();
        }
    }
}
