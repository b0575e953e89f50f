package unnamed;

/**
 * Adds no fields or methods of its own to Callback.
 */
public final class EmptyMarker implements Callback {
}
