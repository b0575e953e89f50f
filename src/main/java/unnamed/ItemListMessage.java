/*
 * Lite message holding a repeated list of ItemMessage entries. A single default instance is
 * created and registered with LiteMessage when the class loads, and both static getters return
 * that one object. dynamicMethod hands the LiteMessage base that instance, new instances, builders
 * and schema info on request.
 */
package unnamed;

import java.util.List;

public final class ItemListMessage extends LiteMessage<ItemListMessage, ItemListMessageBuilder> implements LiteMessageOrBuilder {
    private static final ItemListMessage DEFAULT_INSTANCE;
    /**
     * Starts as the shared empty list; getItemList returns this list itself rather than a copy.
     */
    private ProtoList<ItemMessage> items = LiteMessage.emptyProtoList();

    static {
        ItemListMessage itemListMessage = new ItemListMessage();
        DEFAULT_INSTANCE = itemListMessage;
        LiteMessage.registerDefaultInstance(ItemListMessage.class, itemListMessage);
    }

    public static ItemListMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ItemListMessage getSharedInstance() {
        return DEFAULT_INSTANCE;
    }

    public final List<ItemMessage> getItemList() {
        return this.items;
    }

    public final int getItemCount() {
        return this.items.size();
    }

    // Message hooks, selected by operation number
    @Override // unnamed.LiteMessage
    public final Object dynamicMethod(int i, Object obj, Object obj2) {
        // Operation numbers are shifted down by one: 1 returns the byte 1, 3 the message info
        // naming ItemMessage, 4 a new message, 5 a new builder and 6 the default instance; any
        // other number, 2 included, returns null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return LiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", ItemMessage.class});
            case 3:
                return new ItemListMessage();
            case 4:
                return new ItemListMessageBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
