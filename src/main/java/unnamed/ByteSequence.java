package unnamed;

/**
 * Read-only access to a sequence of bytes by index.
 */
public interface ByteSequence {
  byte byteAt(int index);

  /**
   * Count of bytes reachable through byteAt.
   */
  int size();
}
