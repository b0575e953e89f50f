/*
 * Adapts UnknownFields to the schema interface used for messages. The Object-typed overrides cast
 * their arguments and forward to typed helpers, which either read or replace the unknownFields
 * field of an UnknownFieldsHolder message, or delegate to UnknownFields for sizing, writing,
 * freezing and merging. Each add method stores a value under a tag built from the field number and
 * a type code fixed per method.
 */
package unnamed;

public class UnknownFieldSetSchema extends UnknownFieldSchemaBase {
	
	
	@Override
	public UnknownFields getBuilderFromMessage(Object o) {
        UnknownFields un = this.getFromMessage(o);
        if (un == UnknownFields.getDefaultInstance()) {
            un = UnknownFields.newInstance();
            this.setUnknownFields(o, un);
        }
        return un;
	}

	@Override
	public UnknownFields getFromMessage(Object o) {
		return ((UnknownFieldsHolder)o).unknownFields;
	}
	
	public int getSerializedSize(UnknownFields un) {
		return un.getSerializedSize();
	}
	
	public int getSerializedSizeAsMessageSet(UnknownFields un) {
		return un.getSerializedSizeAsMessageSet();
	}
	
	@Override
	public void makeImmutableInMessage(Object o) {
        this.getFromMessage(o).makeImmutable();
	}
	
	/**
	 * An empty incoming set leaves un untouched; if only un is the default, mutableCopyOf builds
	 * the result, so the shared default is never merged into; otherwise un2 goes into un via
	 * mergeFrom.
	 */
	public UnknownFields merge(UnknownFields un, UnknownFields un2) {
        if (UnknownFields.getDefaultInstance().equals(un2)) {
            return un;
        }
        if (UnknownFields.getDefaultInstance().equals(un)) {
            return UnknownFields.mutableCopyOf(un, un2);
        }
        return un.mergeFrom(un2);
	}
	
	@Override
	public UnknownFields newBuilder() {
		return UnknownFields.newInstance();
	}
	
	@Override
	public void setBuilderToMessage(Object o, Object o2) {
        this.setFromMessage(o, (UnknownFields) o2);
	}
	
	public void setFromMessage(Object o, UnknownFields un) {
		this.setUnknownFields(o, un);
	}
	
	@Override
	public void setToMessage(Object o, Object o2) {
        this.setUnknownFields(o, (UnknownFields) o2);
	}
	
	@Override
	public boolean shouldDiscardUnknownFields(FieldReader reader) {
		// Unknown fields are always kept, whatever the reader.
		return false;
	}
	
	@Override
	public Object toImmutable(Object o2) {
		return this.makeImmutable((UnknownFields) o2);
	}
	
	/**
	 * The message must be an UnknownFieldsHolder, or the cast throws ClassCastException.
	 */
	public void setUnknownFields(Object o, UnknownFields un) {
		((UnknownFieldsHolder)o).unknownFields = un;
	}
	
	@Override
	public void writeFieldsTo(Object o, FieldWriter writer) {
		this.writeTo((UnknownFields) o, writer);
	}
	
	/**
	 * Freezes the set in place and returns the same object.
	 */
	public UnknownFields makeImmutable(UnknownFields un) {
		un.makeImmutable();
		return un;
	}
	
	@Override
	public void addFixed32(Object o, int n, int n2) {
        this.addFixed32Field((UnknownFields) o, n, n2);
	}
	
	public void addFixed32Field(UnknownFields un, int n, int n2) {
		// Type code 5 is used for fixed32 values here; the other add methods use 1 for fixed64, 3
		// for groups, 2 for length-delimited data and 0 for varints.
		un.storeField(WireTags.makeTag(n, 5), n2);
	}
	
	@Override
	public int serializedSizeOf(Object o) {
		return this.getSerializedSize((UnknownFields) o);
	}
	
	public void writeTo(UnknownFields un, FieldWriter writer) {
        un.writeTo(writer);
	}
	
	@Override
	public void addFixed64(Object o, int n, long l) {
        this.addFixed64Field((UnknownFields) o, n, l);
	}
	
	public void addFixed64Field(UnknownFields un, int n, long l) {
		un.storeField(WireTags.makeTag(n, 1), l);
	}
	
	@Override
	public void addGroup(Object o, int n, Object o2) {
        this.addGroupField((UnknownFields) o, n, (UnknownFields) o2);
	}
	
	public void addGroupField(UnknownFields un, int n, UnknownFields un2) {
		un.storeField(WireTags.makeTag(n, 3), un2);
	}
	
	@Override
	public void addLengthDelimited(Object o, int n, ByteData data) {
        this.addLengthDelimitedField((UnknownFields) o, n, data);
	}
	
	public void addLengthDelimitedField(UnknownFields un, int n, ByteData data) {
		un.storeField(WireTags.makeTag(n, 2), data);
	}
	
	@Override
	public void addVarint(Object o, int n, long l) {
        this.addVarintField((UnknownFields) o, n, l);
	}
	
	public void addVarintField(UnknownFields un, int n, long l) {
		un.storeField(WireTags.makeTag(n, 0), l);
	}
	
	@Override
	public int serializedSizeAsMessageSetOf(Object o) {
		return this.getSerializedSizeAsMessageSet((UnknownFields) o);
	}
	
	@Override
	public void writeFieldsAsMessageSetTo(Object o, FieldWriter writer) {
        this.writeAsMessageSetTo((UnknownFields) o, writer);
	}
	
	public void writeAsMessageSetTo(UnknownFields un, FieldWriter writer) {
        un.writeAsMessageSetTo(writer);
	}
	
	@Override
	public Object mergeFields(Object o1, Object o2) {
		return this.merge((UnknownFields) o1, (UnknownFields) o2);
	}
}
