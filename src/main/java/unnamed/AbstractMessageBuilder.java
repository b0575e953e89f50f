package unnamed;

/**
 * Builder classes for protocol buffers should extend this class.
 */
public abstract class AbstractMessageBuilder implements MutableMessage {
	public abstract AbstractMessageBuilder mergeFrom(byte[] data, int offset, int length) throws InvalidProtocolBufferException;

	public abstract AbstractMessageBuilder mergeFrom(byte[] data, int offset, int length, ExtensionRegistry extensionRegistry) throws InvalidProtocolBufferException;

	/**
	 * Merges the given message into this builder.
	 */
	public abstract AbstractMessageBuilder mergeMessage(AbstractProtoMessage message);

	/**
	 * Both whole-array overloads delegate with offset 0 and the full length, so a null array
	 * throws before any subclass code runs.
	 */
	@Override
	public final MutableMessage mergeFrom(byte[] data, ExtensionRegistry extensionRegistry) throws InvalidProtocolBufferException {
		return this.mergeFrom(data, 0, data.length, extensionRegistry);
	}

	@Override
	public final MutableMessage mergeFrom(byte[] data) throws InvalidProtocolBufferException {
		return this.mergeFrom(data, 0, data.length);
	}

	/**
	 * Merges the contents of {@code message} into the message being built. A message of another
	 * type is reported as an error and {@code null} is returned.
	 */
	@Override
	public final MutableMessage setUnknownFields(ProtoMessage message) {
		// Only instances of the default instance's runtime class are merged; anything else,
		// including null, is reported and yields null.
		if (getDefaultInstance().getClass().isInstance(message)) {
			return this.mergeMessage((AbstractProtoMessage) message);
		} else {
			ErrorReporter.report("mergeFrom(MessageLite) can only merge messages of the same type.");
			return null;
		}
	}
}
