/*
 * Iterates the entries of a SortedArrayMap. It returns every entry of the map's descending
 * overflow map first, then the array entry list from its last index down to index 0. The overflow
 * iterator is created lazily on first use and is shared by hasNext and next. Removal is not
 * supported.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class MergedEntryIterator implements Iterator {
    public int position;
    public Iterator overflowIterator;
    public final SortedArrayMap map;

    public MergedEntryIterator(SortedArrayMap map, IteratorMarker marker) {
        this(map);
    }

    public MergedEntryIterator(SortedArrayMap map) {
        this.map = map;
        // Starting at the list size makes the first array entry index size - 1. For example, 3
        // entries are returned in the order 2, 1, 0.
        this.position = SortedArrayMap.getEntryList(map).size();
    }

    public final Iterator getOverflowIterator() {
        if (this.overflowIterator == null) {
            this.overflowIterator = SortedArrayMap.getOverflowEntriesDescending(this.map).entrySet().iterator();
        }
        return this.overflowIterator;
    }

    @Override
    public final boolean hasNext() {
        // If the list is now shorter than position, the array side reports as exhausted and only
        // the overflow iterator decides.
        if (this.position > 0 && this.position <= SortedArrayMap.getEntryList(this.map).size()) {
            return true;
        }
        return getOverflowIterator().hasNext();
    }

    @Override
    public final Object next() {
        if (getOverflowIterator().hasNext()) {
            return (Map.Entry) getOverflowIterator().next();
        }
        List list = SortedArrayMap.getEntryList(this.map);
        int index = this.position - 1;
        // position is decremented before the read, so it always points one past the next array
        // index.
        this.position = index;
        return (Map.Entry) list.get(index);
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
