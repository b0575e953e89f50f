/*
 * Each method takes a Reader and a value, returns a ValueReader, and may throw IOException.
 */
package unnamed;

import java.io.IOException;

public interface ValueReader {
  ValueReader readObject(Reader r, Object x) throws IOException;

  ValueReader readInt(Reader r, int x) throws IOException;

  ValueReader readLong(Reader r, long x) throws IOException;
}
