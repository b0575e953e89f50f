package unnamed;

import java.util.Iterator;

/**
 * Iterator whose values come from nextValue.
 */
public interface ValueIterator extends Iterator {
    /**
     * Supplies the values this iterator hands out, one per call.
     */
    Object nextValue();
}
