/*
 * Reads coded input from a region of a byte array, tracking the read position, the end of readable
 * bytes and a pushed limit. pushLimit turns a relative length into an absolute count measured from
 * bufferStart, pulls limit back so reads stop there, and returns the old limit for the caller to
 * restore.
 */
package unnamed;

public final class ByteArrayCodedInput extends CodedInput {
    public final byte[] buffer;
    public int bufferStart;
    public int bufferSizeAfterLimit;
    public final boolean enableAliasing;
    public int currentLimit;
    public int limit;
    public int pos;

    public ByteArrayCodedInput(final byte[] buffer, final int pos, final int n, final boolean enableAliasing) {
        super(null);
        // Starts with no pushed limit in force.
        this.currentLimit = Integer.MAX_VALUE;
        this.buffer = buffer;
        this.limit = n + pos;
        this.pos = pos;
        this.bufferStart = pos;
        this.enableAliasing = enableAliasing;
    }

    // always reads from offset 0 without aliasing
    public ByteArrayCodedInput(final byte[] buffer, final int pos, final int n, final boolean enableAliasing, AccessMarker marker) {
        this(buffer, 0, n, false);
    }

    @Override
    public final int pushLimit(int n) throws InvalidInputException {
        if (n >= 0) {
            // Makes the length absolute: with 10 bytes read and n = 5 the new limit is 15, which
            // may not exceed the limit already in force.
            n += this.getTotalBytesRead();
            final int currentLimit = this.currentLimit;
            if (n > currentLimit) {
                throw InvalidInputException.limitExceeded();
            }
            this.currentLimit = n;
            // Restores the bytes hidden by an earlier push before clamping again; with limit 40,
            // bufferStart 0 and a new limit of 15, 25 bytes are hidden and limit becomes 15.
            this.limit += this.bufferSizeAfterLimit;
            final int n2 = this.limit - this.bufferStart;
            if (n2 > n) {
                final int bufferSizeAfterLimit = n2 - n;
                this.bufferSizeAfterLimit = bufferSizeAfterLimit;
                this.limit -= bufferSizeAfterLimit;
            }
            else {
                this.bufferSizeAfterLimit = 0;
            }
            return currentLimit;
        }
        throw InvalidInputException.negativeLength();
    }

    @Override
    public final int getTotalBytesRead() {
        return this.pos - this.bufferStart;
    }
}
