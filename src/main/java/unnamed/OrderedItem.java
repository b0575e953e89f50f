/*
 * Comparable item exposing a rank, an owner, and active and locked flags.
 */
package unnamed;

public interface OrderedItem extends Comparable {
    int getRank();
    ItemOwner getOwner();
    boolean isActive();
    boolean isLocked();
}
