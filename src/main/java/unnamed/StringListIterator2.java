/*
 * Read-only ListIterator over the backing list of a StringList. Navigation calls go to a delegate
 * iterator opened at the requested index. The add, remove and set calls each throw
 * UnsupportedOperationException, so callers cannot change the list through it.
 */
package unnamed;

import java.util.ListIterator;

public final class StringListIterator2 implements ListIterator<String> {
    public final StringList list;
    public ListIterator<String> delegate;
    /**
     * Holds the index the iteration started from. The delegate's own position moves independently
     * of it.
     */
    public final int startIndex;

    public StringListIterator2(StringList list, int index) {
        this.list = list;
        this.startIndex = index;
        // The delegate is opened once, so its cursor carries all the iteration state that the
        // forwarding methods read.
        this.delegate = StringList.getDelegate(list).listIterator(index);
    }

    @Override // java.util.ListIterator
    public final void add(String str) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.ListIterator
    public final boolean hasNext() {
        return this.delegate.hasNext();
    }

    @Override // java.util.ListIterator
    public final boolean hasPrevious() {
        return this.delegate.hasPrevious();
    }

    @Override // java.util.ListIterator
    public final String next() {
        return this.delegate.next();
    }

    @Override // java.util.ListIterator
    public final int nextIndex() {
        return this.delegate.nextIndex();
    }

    @Override // java.util.ListIterator
    public final String previous() {
        return this.delegate.previous();
    }

    @Override // java.util.ListIterator
    public final int previousIndex() {
        return this.delegate.previousIndex();
    }

    @Override // java.util.ListIterator
    public final void remove() {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.ListIterator
    public final void set(String str) {
        throw new UnsupportedOperationException();
    }
}
