/*
 * Serializable message contract: write to CodedOutput, report size, create a builder.
 */
package unnamed;

public interface LiteMessage extends LiteMessageView {

	public abstract void writeTo(CodedOutput output);

	public abstract int getSerializedSize();

	public abstract MessageBuilder newBuilder();
}
