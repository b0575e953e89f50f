/*
 * Gives a read-only ListIterator over an ImmutableStringList's backing list, starting at a given
 * index. Navigation calls pass straight to the underlying iterator, and every mutating call throws
 * UnsupportedOperationException.
 */
package unnamed;

import java.util.ListIterator;

public final class StringListIterator implements ListIterator {
    public ListIterator delegate;
    public final ImmutableStringList owner;
    public final int startIndex;

    public StringListIterator(ImmutableStringList list, int index) {
        this.owner = list;
        this.startIndex = index;
        // The delegate starts at the given index, so nextIndex and previousIndex report positions
        // within the whole backing list.
        this.delegate = ImmutableStringList.backingList(list).listIterator(index);
    }

    @Override
    public final void add(Object obj) {
        // The cast runs first, so a non-String argument throws ClassCastException before the
        // unsupported-operation error.
        String str = (String) obj;
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean hasNext() {
        return this.delegate.hasNext();
    }

    @Override
    public final boolean hasPrevious() {
        return this.delegate.hasPrevious();
    }

    @Override
    public final Object next() {
        return (String) this.delegate.next();
    }

    @Override
    public final int nextIndex() {
        return this.delegate.nextIndex();
    }

    @Override
    public final Object previous() {
        return (String) this.delegate.previous();
    }

    @Override
    public final int previousIndex() {
        return this.delegate.previousIndex();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void set(Object obj) {
        String str = (String) obj;
        throw new UnsupportedOperationException();
    }
}
