/*
 * Supplies schema information only for message classes that extend GeneratedLiteMessage, by
 * invoking BUILD_MESSAGE_INFO on the class's default instance. Other classes are rejected with
 * IllegalArgumentException, and failures while getting the info are wrapped with the class name.
 */
package unnamed;

public final class MessageInfoFactory implements MessageInfoSource {
    public static final MessageInfoFactory INSTANCE = new MessageInfoFactory();

    public static MessageInfoFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public final boolean isSupported(Class cls) {
        return GeneratedLiteMessage.class.isAssignableFrom(cls);
    }

    @Override
    public final MessageInfo messageInfoFor(Class cls) {
        if (!GeneratedLiteMessage.class.isAssignableFrom(cls)) {
            String name = cls.getName();
            // The length test picks concat for a non-empty name; otherwise the bare prefix is used
            // as the text.
            throw new IllegalArgumentException(name.length() != 0 ? "Unsupported message type: ".concat(name) : new String("Unsupported message type: "));
        }
        try {
            return (MessageInfo) GeneratedLiteMessage.getDefaultInstance(cls.asSubclass(GeneratedLiteMessage.class)).dynamicMethod(GeneratedLiteMessage.MethodToInvoke.BUILD_MESSAGE_INFO, null, null);
        } catch (Exception e) {
            String name2 = cls.getName();
            throw new RuntimeException(name2.length() != 0 ? "Unable to get message info for ".concat(name2) : new String("Unable to get message info for "), e);
        }
    }
}
