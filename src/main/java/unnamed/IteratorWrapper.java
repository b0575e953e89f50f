/*
 * Iterable that hands each iterator() call to IteratorFactory.newIterator().
 */
package unnamed;

import java.util.Iterator;

public final class IteratorWrapper implements Iterable {
    @Override
    public final Iterator iterator() {
        return IteratorFactory.newIterator();
    }
}
