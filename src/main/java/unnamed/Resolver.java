/*
 * Single-method interface that turns a Descriptor into a resolved object.
 */
package unnamed;

public interface Resolver {
  Object resolve(Descriptor descriptor);
}
