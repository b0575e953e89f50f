/*
 * Describes a cloneable message that merges parsed bytes into itself, optionally with an extension
 * registry, and carries unknown fields.
 */
package unnamed;

public interface MutableMessage extends Cloneable, MessageBase {
    MutableMessage mergeFrom(byte[] bytes, ExtensionRegistry extensionRegistry) throws MessageParseException;

    MutableMessage mergeFromBytes(byte[] bytes) throws MessageParseException;

    UnknownFields getUnknownFields();

    MutableMessage setUnknownFields(UnknownFields unknownFields);
}
