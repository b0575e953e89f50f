/*
 * Read-only iterator over a StringSet's values. It takes their iterator once at construction,
 * casts each element to String and refuses removal.
 */
package unnamed;

import java.util.Iterator;

public final class StringIterator implements Iterator {
    public final StringSet source;
    public Iterator iterator;

    public StringIterator(StringSet stringSet) {
        this.source = stringSet;
        this.iterator = StringSet.getValues(stringSet).iterator();
    }

    @Override
    public final boolean hasNext() {
        return iterator.hasNext();
    }

    @Override
    public final Object next() {
        // A value in the set that is not a String makes this cast throw ClassCastException.
        return (String) iterator.next();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
