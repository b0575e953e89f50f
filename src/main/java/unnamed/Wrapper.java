/*
 * Adds no behavior beyond passing the hub to its HubComponent parent.
 */
package unnamed;

public final class Wrapper extends HubComponent {

    public Wrapper(final ServiceHub hub) {
        super(hub);
    }

}
