package unnamed;

/**
 * Source of a Playable.
 */
public interface Source {
}
