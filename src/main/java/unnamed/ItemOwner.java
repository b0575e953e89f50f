package unnamed;

/**
 * Owner of an OrderedItem.
 */
public interface ItemOwner {
}
