/*
 * Holds a list of CollectionItem messages in a lite message class. Its one shared default instance
 * is registered when the class loads and serves as the template for builders and new instances.
 * Items are appended through the static addItem, which replaces a read-only list with a mutable
 * copy before adding.
 */
package unnamed;

import java.util.List;

public final class CollectionItemList extends LiteMessage implements LiteMessageOrBuilder {
    private static final CollectionItemList DEFAULT_INSTANCE;
    private LiteList items_ = LiteMessage.emptyList();

    public static CollectionItemList getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * A null item is rejected up front through getClass. An unmodifiable list is then swapped for
     * a mutable copy, so the append never writes into a shared read-only list.
     */
    public static void addItem(CollectionItemList list, CollectionItem item) {
        item.getClass();
        LiteList items = list.items_;
        if (!items.isModifiable()) {
            list.items_ = LiteMessage.mutableCopy(items);
        }
        list.items_.add(item);
    }

    public final CollectionItem getItem(int i) {
        return (CollectionItem) items_.get(i);
    }

    public final List getItemList() {
        return items_;
    }

    public static CollectionItemListBuilder newBuilder() {
        return (CollectionItemListBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    static {
        CollectionItemList g = new CollectionItemList();
        DEFAULT_INSTANCE = g;
        LiteMessage.registerDefaultInstance(CollectionItemList.class, g);
    }

    @Override
    public final Object dynamicMethod(int i, Object obj, Object arg1) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                return LiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", CollectionItem.class});
            case 3:
                return new CollectionItemList();
            case 4:
                return new CollectionItemListBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }
}
