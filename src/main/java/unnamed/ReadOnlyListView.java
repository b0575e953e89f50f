/*
 * Wraps a RawElementList as an AbstractList, forwarding size, get, getRaw and toJavaList to the
 * delegate. addAll(BaseItem) throws, and AbstractList's own add, set and remove throw by default.
 * Both iterators are helper classes built from this view.
 */
package unnamed;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public final class ReadOnlyListView extends AbstractList implements RawElementList, RandomAccess {
    public final RawElementList delegate;

    public ReadOnlyListView(RawElementList delegate2) {
        this.delegate = delegate2;
    }

    public static RawElementList getDelegate(ReadOnlyListView list) {
        return list.delegate;
    }

    @Override
    public List toJavaList() {
        return this.delegate.toJavaList();
    }

    @Override
    public RawElementList asReadOnly() {
        return this;
    }

    @Override
    public Object get(int i) {
        // Each element is cast to String, so any delegate element that is not a String makes get
        // throw ClassCastException.
        return (String) this.delegate.get(i);
    }

    @Override
    public Iterator iterator() {
        return new ReadOnlyListViewIterator(this);
    }

    @Override
    public Object getRaw(int i) {
        return this.delegate.getRaw(i);
    }

    @Override
    public ListIterator listIterator(int i) {
        return new ReadOnlyListViewListIterator(this, i);
    }

    @Override
    public void addAll(BaseItem baseItem) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int size() {
        return this.delegate.size();
    }
}
