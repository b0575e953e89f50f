package unnamed;

/**
 * Component that keeps the hub it belongs to.
 */
public abstract class HubComponent {
    public final ServiceHub hub;

    public HubComponent(ServiceHub hub) {
        // The hub is fixed for the component's life; null is not rejected here.
        this.hub = hub;
    }
}
