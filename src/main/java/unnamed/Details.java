package unnamed;

/**
 * Details of a Playable.
 */
public interface Details {
}
