package unnamed;

/**
 * Descriptor looked up by a Resolver.
 */
public interface Descriptor {
}
