package unnamed;

/**
 * Component that keeps the host it belongs to.
 */
public abstract class ComponentBase {
    /**
     * Fixed at construction; a component cannot move to another host.
     */
    public final ComponentHost host;

    public ComponentBase(ComponentHost host) {
        this.host = host;
    }
}
