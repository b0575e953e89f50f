package unnamed;

/**
 * Adds no fields or methods of its own to Callback3.
 */
public final class EmptyMarker implements Callback3 {
}
