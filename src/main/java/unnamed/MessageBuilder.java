/*
 * Builder for generated messages that works on its own message and hands that same instance out at
 * build time. It holds the default instance and a working message obtained from it. buildPartial
 * freezes the working message through its schema and sets isBuilt. Any later merge or parse first
 * moves the fields into a new message from dynamicMethod, so a message already handed out is not
 * changed afterwards. Merging, parsing, freezing and the initialization check all use the schema
 * that SchemaRegistry gives for the message's class.
 */
package unnamed;

import java.io.IOException;

public abstract class MessageBuilder extends AbstractMessageBuilder {

    public final GeneratedMessage defaultInstance;

    public GeneratedMessage message;

    public boolean isBuilt;

    /**
     * Copies the fields of source into target, using the schema looked up for target's class.
     */
    public static final void mergeMessage(GeneratedMessage target, GeneratedMessage source) {

        SchemaRegistry.getInstance().schemaFor(target.getClass()).mergeFrom(target, source);
    }

    public void ensureMutable() {

        // Takes the message that dynamicMethod returns and merges the current fields into it, then
        // makes it the working message in place of the built one.
        GeneratedMessage copy = (GeneratedMessage) this.message.dynamicMethod(4, null, null);
        mergeMessage(copy, this.message);
        this.message = copy;
    }

    @Override
    public final MessageBuilder clone() {

        // The new builder comes from the default instance and receives a merge of this builder's
        // message. Calling buildPartial here freezes this builder's message as a side effect.
        MessageBuilder builder = (MessageBuilder) this.defaultInstance.dynamicMethod(5, null, null);
        builder.mergeFrom(buildPartial());
        return builder;
    }

    @Override
    public final ProtoMessage getDefaultInstanceForType() {

        return this.defaultInstance;
    }

    public final MessageBuilder mergeFrom(GeneratedMessage other) {

        // A built message may already be held by a caller, so it is copied before any change, and
        // isBuilt is cleared so later merges skip the copy.
        if (this.isBuilt) {

            ensureMutable();
            this.isBuilt = false;
        }
        mergeMessage(this.message, other);
        return this;
    }

    @Override
    public final AbstractMessageBuilder internalMergeFrom(AbstractProtoMessage other) {

        return mergeFrom((GeneratedMessage) other);
    }

    @Override
    public final AbstractMessageBuilder mergeFrom(byte[] byteArray, int offset, int length) throws InvalidProtoException {

        return parseFrom(byteArray, 0, length, ExtensionRegistry.DEFAULT_INSTANCE);
    }

    @Override
    public final AbstractMessageBuilder mergeFrom(byte[] byteArray, int offset, int length, ExtensionRegistry registry) throws InvalidProtoException {

        return parseFrom(byteArray, 0, length, registry);
    }

    public final MessageBuilder parseFrom(byte[] byteArray, int offset, int length, ExtensionRegistry registry) throws InvalidProtoException {
        if (this.isBuilt) {

            ensureMutable();
            this.isBuilt = false;
        }
        try {

            // The schema merges the bytes into the working message, with extensions resolved
            // through the given registry.
            SchemaRegistry.getInstance().schemaFor(this.message.getClass()).mergeFrom(this.message, byteArray, 0, length, new DecodeRegisters(registry));
            return this;
        } catch (InvalidProtoException e) {

            throw e;
        } catch (IndexOutOfBoundsException e2) {

            // An out-of-bounds read while parsing means the input ended early, so it is reported
            // as a truncated-message error.
            throw InvalidProtoException.truncatedMessage();
        } catch (IOException e3) {

            // Array input performs no real I/O, so an IOException here is wrapped as unchecked.
            throw new RuntimeException("Reading from byte array should not throw IOException.", e3);
        }
    }

    public final GeneratedMessage build() {

        GeneratedMessage result = buildPartial();
        // The byte from dynamicMethod selects the check. 1 passes at once and 0 fails at once. Any
        // other value runs the schema's isInitialized and passes the outcome back through
        // dynamicMethod: the result on success, null on failure.
        byte byteValue = ((Byte) result.dynamicMethod(1, null, null)).byteValue();
        boolean initialized = true;
        if (byteValue != 1) {
            if (byteValue == 0) {

                initialized = false;
            } else {

                initialized = SchemaRegistry.getInstance().schemaFor(result.getClass()).isInitialized(result);
                result.dynamicMethod(2, initialized ? result : null, null);
            }
            if (!initialized) {

                // An incomplete message is refused, and the message itself is passed to the
                // exception.
                throw new UninitializedException(result);
            }
        }
        return result;
    }

    @Override
    public GeneratedMessage buildPartial() {
        // Already frozen, so the same instance is returned without freezing again.
        if (this.isBuilt) {

            return this.message;
        }
        GeneratedMessage current = this.message;
        SchemaRegistry.getInstance().schemaFor(current.getClass()).makeImmutable(current);
        // From here on the working message is shared with the caller, which is why merges check
        // this flag.
        this.isBuilt = true;

        return this.message;
    }

    public MessageBuilder(GeneratedMessage message) {

        this.defaultInstance = message;
        // The working message is whatever the default instance's dynamicMethod returns, and
        // isBuilt starts false so the first merge writes to it directly.
        this.message = (GeneratedMessage) message.dynamicMethod(4, null, null);
        this.isBuilt = false;
    }
}
