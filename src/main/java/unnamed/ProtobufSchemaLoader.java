package unnamed;

/**
 * Holds the lite extension schema and, when the full runtime is on the classpath, the full one.
 */
public abstract class ProtobufSchemaLoader {
  /**
   * Resolved once, at class initialisation, by reflection; null when the full runtime class is
   * absent or cannot be built.
   */
  public static final ProtobufSchema fullSchema = loadSchemaForFullRuntime();
  public static final ProtobufSchema liteSchema = new LiteSchema();

  /**
   * Get the loaded {@link ProtobufSchema} for full runtime; reports an error and returns
   * {@code null} if the full runtime is not loaded.
   */
  public static ProtobufSchema getFullSchema() {
    ProtobufSchema schema = fullSchema;
    if (schema != null) {
      return schema;
    }
    // Logged on every call while the full schema is missing.
    Logger.error("Protobuf runtime is not correctly loaded.");
    return null;
  }

  /**
   * Get the loaded {@link ProtobufSchema} for lite runtime.
   */
  public static ProtobufSchema getLiteSchema() {
    return liteSchema;
  }

  /**
   * Load ExtensionSchemaFull for Full Runtime, or {@code null} when it cannot be loaded.
   */
  private static ProtobufSchema loadSchemaForFullRuntime() {
    try {
      return (ProtobufSchema) Class.forName("com.google.protobuf.ExtensionSchemaFull")
          .getDeclaredConstructor().newInstance();
    } catch (Exception e) {
      return null;
    }
  }
}
