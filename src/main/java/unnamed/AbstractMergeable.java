/*
 * Gives builders a type-checked mergeFrom: a message of the default instance's class goes to
 * mergeTyped, and any other message is passed to ErrorUtil.raise.
 */
package unnamed;

public abstract class AbstractMergeable implements MessageBuilder {
    public abstract AbstractMergeable mergeTyped(BaseMessage message);

    @Override
    public final MessageBuilder mergeFrom(LiteMessage message) {
        if (this.getDefaultInstanceForType().getClass().isInstance(message)) {
            return this.mergeTyped((BaseMessage) message);
        }
        ErrorUtil.raise("mergeFrom(MessageLite) can only merge messages of the same type.");
        return null;
    }

}
