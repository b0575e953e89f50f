/*
 * Abstract BaseItem whose subclasses accept or reject an item given its section and item index.
 */
package unnamed;

public abstract class ItemFilter2 extends BaseItem {
    public abstract boolean accept(BaseItem item, int sectionIndex, int itemIndex);
}
