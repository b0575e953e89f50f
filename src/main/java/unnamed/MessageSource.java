/*
 * Interface with no members of its own, joining BaseSource and SourceTrait.
 */
package unnamed;

public interface MessageSource extends BaseSource, SourceTrait {
}
