/*
 * Source base whose subclasses decide whether they match a query context and supply its sub-items.
 */
package unnamed;

public abstract class AbstractItemSource extends AbstractSource {

    public AbstractItemSource(int type) {
        super(type);
    }

    public abstract boolean matches(QueryContext c);
    public abstract Item[] getSubItems(QueryContext c);
}
