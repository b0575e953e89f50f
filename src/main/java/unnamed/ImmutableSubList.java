/*
 * Read-only view of a contiguous slice of another ReadOnlyList, stored as source, offset and
 * length; indexes are checked against length and then shifted by offset, and backing-array
 * positions are given in the source's terms.
 */
package unnamed;

import java.util.List;

public final class ImmutableSubList extends ReadOnlyList {
    public final transient int length;
    public final transient int offset;
    public final ReadOnlyList source;

    public ImmutableSubList(ReadOnlyList source, int offset, int len) {
        this.source = source;
        this.offset = offset;
        this.length = len;
    }

    @Override
    public final ReadOnlyList subListRange(int fromIndex, int toIndex) {
        IndexChecks.checkRange(fromIndex, toIndex, this.length);
        ReadOnlyList list = this.source;
        int i = this.offset;
        // Nested slices go straight to source, so with offset 2, subList(1, 3) becomes
        // source.subList(3, 5).
        return (ReadOnlyList) list.subList(fromIndex + i, toIndex + i);
    }

    @Override
    public final Object get(int i) {
        IndexChecks.checkIndex(i, this.length);
        // With offset 2, get(1) reads source index 3.
        return this.source.get(i + this.offset);
    }

    @Override
    public final Object[] backingArray() {
        return this.source.backingArray();
    }

    @Override
    public final int backingStart() {
        return this.source.backingStart() + this.offset;
    }

    @Override
    public final int size() {
        return this.length;
    }

    @Override
    public final List subList(int fromIndex, int toIndex) {
        return subListRange(fromIndex, toIndex);
    }

    @Override
    public final int backingEnd() {
        // With a source start of 0, offset 2 and length 3, the slice ends at backing position 5.
        return this.source.backingStart() + this.offset + this.length;
    }
}
