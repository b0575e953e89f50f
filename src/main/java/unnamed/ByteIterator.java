/*
 * Iterator that also yields elements as primitive bytes via nextByte.
 */
package unnamed;

import java.util.Iterator;

public interface ByteIterator extends Iterator {

    byte nextByte();
}
