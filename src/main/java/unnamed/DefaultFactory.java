package unnamed;

/**
 * The Factory DefaultFactoryHolder starts with.
 */
public final class DefaultFactory implements Factory {
    /**
     * The marker is ignored; it only sets this constructor apart.
     */
    public DefaultFactory(ConstructorMarker marker) {
    }
}
