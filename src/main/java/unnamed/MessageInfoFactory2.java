/*
 * Supplies schema info only for LiteMessage subclasses. It fetches the class's default instance,
 * calls dispatch with code 3 and casts the result to MessageSchemaInfo. A single shared instance
 * serves all callers.
 */
package unnamed;

public final class MessageInfoFactory2 implements MessageInfoSource {
   public static final MessageInfoFactory2 INSTANCE = new MessageInfoFactory2();

   public static MessageInfoFactory2 getInstance() {
      return INSTANCE;
   }

   @Override
   public final boolean isSupported(Class messageType) {
      return LiteMessage.class.isAssignableFrom(messageType);
   }

   @Override
   public final MessageSchemaInfo messageInfoFor(Class messageType) {
      if (LiteMessage.class.isAssignableFrom(messageType)) {
         try {
            return (MessageSchemaInfo) LiteMessage.defaultInstanceOf(messageType.asSubclass(LiteMessage.class)).dispatch(3, null, null);
         } catch (Exception e) {
            // Any failure, including a failed cast, is rethrown unchecked with the class name
            // attached.
            throw new RuntimeException("Unable to get message info for " + messageType.getName(), e);
         }
      } else {
         ArgumentErrors.raise("Unsupported message type: " + messageType.getName());
         return null;
      }
   }
}
