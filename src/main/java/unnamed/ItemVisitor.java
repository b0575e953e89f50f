/*
 * Interface that extends ItemVisitorBase and adds no members of its own.
 */
package unnamed;

public interface ItemVisitor extends ItemVisitorBase {
}
