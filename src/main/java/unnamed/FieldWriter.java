/*
 * Callback interface for writing message fields, with one method per value kind, each taking the
 * field number first. Scalar writers take a single value. Most list writers take a List and a
 * packed flag. Message, group and map writers instead take a FieldSchema or MapMetadata describing
 * the nested value.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public interface FieldWriter {
  void writeSFixed64(int fieldNumber, long value);

  void writeSFixed32(int fieldNumber, int value);

  void writeSInt32(int fieldNumber, int value);

  void writeFixed64(int fieldNumber, long value);

  void writeFixed32(int fieldNumber, int value);

   void writeGroupEnd(int fieldNumber);

  void writeUInt32(int fieldNumber, int value);

  /**
   * Takes the raw Map with MapMetadata for its entries rather than a FieldSchema.
   */
  void writeMap(int fieldNumber, MapMetadata metadata, Map map);

  void writeEnum(int fieldNumber, int value);

  void writeGroup(int fieldNumber, Object value, FieldSchema schema);

  /**
   * The only method that takes no field number; it returns one instead.
   */
  int getFieldNumber();

  /**
   * Takes the list as an Object, whereas writeMessageList and writeListWithSchema take a List.
   */
  void writeGroupList(int fieldNumber, Object value, FieldSchema schema);

  void writeInt32(int fieldNumber, int value);

  void writeMessageList(int fieldNumber, List value, FieldSchema schema);

   void writeGroupStart(int fieldNumber);

  void writeListWithSchema(int fieldNumber, List value, FieldSchema schema);

  void writeString(int fieldNumber, String value);

  void writeBytes(int fieldNumber, BaseItem value);

  void writeBoolList(int fieldNumber, List value, boolean packed);

  void writeFixed32List(int fieldNumber, List value, boolean packed);

  void writeDoubleList(int fieldNumber, List value, boolean packed);

  void writeFloatList(int fieldNumber, List value, boolean packed);

  void writeInt64List(int fieldNumber, List value, boolean packed);

  void writeUInt64List(int fieldNumber, List value, boolean packed);

  void writeEnumList(int fieldNumber, List value, boolean packed);

  void writeUInt64(int fieldNumber, long value);

  void writeSInt64List(int fieldNumber, List value, boolean packed);

  void writeSInt32List(int fieldNumber, List value, boolean packed);

  void writeSFixed64List(int fieldNumber, List value, boolean packed);

  void writeInt32List(int fieldNumber, List value, boolean packed);

  void writeSInt64(int fieldNumber, long value);

  /**
   * Unlike writeGroup, writeMessage receives no FieldSchema for the value.
   */
  void writeMessage(int fieldNumber, Object value);

   void writeGroupCollection(int fieldNumber, List value);

  void writeStringList(int fieldNumber, List value, boolean packed);

  void writeUInt32List(int fieldNumber, List value, boolean packed);

  void writeSFixed32List(int fieldNumber, List value, boolean packed);

  /**
   * writeBytesList and writeGroupCollection are the only list writers that take neither a schema
   * nor a packed flag.
   */
  void writeBytesList(int fieldNumber, List value);

  void writeInt64(int fieldNumber, long value);

  void writeDouble(int fieldNumber, double value);

  void writeFloat(int fieldNumber, float value);

  void writeBool(int fieldNumber, boolean value);
}
