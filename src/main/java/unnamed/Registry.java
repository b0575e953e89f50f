package unnamed;

/**
 * Marker type of registries (EmptyRegistry).
 */
public interface Registry {
}
