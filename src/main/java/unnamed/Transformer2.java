/*
 * Interface that turns one Transformable into another through transform.
 */
package unnamed;

public interface Transformer2 {
  Transformable transform(Transformable source);
}
