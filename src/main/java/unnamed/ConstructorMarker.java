package unnamed;

/**
 * Marker argument that tells a constructor apart from its public one.
 */
public final class ConstructorMarker {
}
