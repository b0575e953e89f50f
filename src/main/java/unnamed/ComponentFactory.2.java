/*
 * Builds Component instances from five providers. get() asks each provider for a value at call
 * time, casts it to the expected type and passes the values to newInstance, which calls the
 * Component constructor in the same argument order. of() is a static shortcut for the constructor
 * and keeps the same parameter order, so swapping the two Source providers swaps the sources in
 * every Component built.
 */
package unnamed;

public final class ComponentFactory implements InstanceFactory {
	
	public final InstanceProvider sourceProvider;
	public final InstanceProvider secondSourceProvider;
	public final InstanceProvider handlerProvider;
	public final InstanceProvider controllerProvider;
	public final InstanceProvider monitorProvider;

	public ComponentFactory(InstanceProvider sourceProvider, InstanceProvider secondSourceProvider, InstanceProvider handlerProvider, InstanceProvider controllerProvider, InstanceProvider monitorProvider) {
		this.sourceProvider = sourceProvider;
		this.secondSourceProvider = secondSourceProvider;
		this.handlerProvider = handlerProvider;
		this.controllerProvider = controllerProvider;
		this.monitorProvider = monitorProvider;
	}
	
	public static ComponentFactory of(InstanceProvider sourceProvider, InstanceProvider secondSourceProvider, InstanceProvider handlerProvider, InstanceProvider controllerProvider, InstanceProvider monitorProvider) {
		return new ComponentFactory(sourceProvider, secondSourceProvider, handlerProvider, controllerProvider, monitorProvider);
	}

	@Override
	public Component get() {
		// Providers are queried on every call in argument order; a provider returning an object of
		// the wrong type fails here with ClassCastException.
		return newInstance((Source)this.sourceProvider.get(), (Source)this.secondSourceProvider.get(), (Handler)this.handlerProvider.get(), (Controller)this.controllerProvider.get(), (Monitor)this.monitorProvider.get());
	}

	/**
	 * Usable directly when the dependencies already exist, bypassing the providers.
	 */
	public static Component newInstance(Source source, Source secondSource, Handler handler, Controller controller, Monitor monitor) {
		return new Component(source, secondSource, handler, controller, monitor);
	}
	
}
