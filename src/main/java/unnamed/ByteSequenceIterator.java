/*
 * A forward-only cursor over a ByteSequence that hands out one byte per call until the size read
 * at construction is reached.
 */
package unnamed;

import java.util.NoSuchElementException;

/**
 * Walks the bytes of a ByteSequence from the first to the last.
 */
public final class ByteSequenceIterator {
    public final ByteSequence sequence;
    public final int limit;
    public int position;

    public ByteSequenceIterator(ByteSequence sequence) {
        this.sequence = sequence;
        // The size is taken once here; hasNext and nextByte compare against this value, not the
        // sequence's current size.
        this.limit = sequence.size();
        this.position = 0;
    }

    public final boolean hasNext() {
        return this.position < this.limit;
    }

    public final byte nextByte() {
        int index = this.position;
        if (index >= this.limit) {
            throw new NoSuchElementException();
        }
        this.position = index + 1;
        return this.sequence.byteAt(index);
    }
}
