package unnamed;

/**
 * Value mapped by Transformer2.
 */
public interface Transformable {
}
