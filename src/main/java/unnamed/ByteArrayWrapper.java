/*
 * Wraps a whole byte array as immutable bytes at offset 0, with length equal to the array length,
 * so indexes map straight onto the array. Writing, UTF-8 validation and string decoding cover the
 * full array, and substring builds a bounded view. Equality compares bytes directly against
 * another wrapper and defers to the other object's equals for any other ImmutableBytes kind.
 */
package unnamed;

import java.nio.charset.Charset;

public class ByteArrayWrapper extends LeafBytes {
    public final byte[] bytes;

    public ByteArrayWrapper(byte[] bytes) {
        // Dereferences the array so a null argument fails here with NullPointerException rather
        // than on later use.
        bytes.getClass();
        this.bytes = bytes;
    }

    @Override
    public final void writeTo(OutputSink output) {
        byte[] bytes = this.bytes;
        // The sink is cast to ArrayOutputSink, so passing any other sink type fails with
        // ClassCastException.
        int size = size();
        ((ArrayOutputSink) output).writeBytes(bytes, 0, size);
    }

    @Override
    public final boolean isValidUtf8() {
        return Utf8Validator.isValid(this.bytes, 0, size());
    }

   public int getOffset() {
       return 0;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof ImmutableBytes)) {
            return false;
        }
        if (size() != ((ImmutableBytes) other).size()) {
            return false;
        }
        // Both sides are empty at this point, so no byte comparison is needed.
        if (size() == 0) {
            return true;
        }
        if (other instanceof ByteArrayWrapper) {
            ByteArrayWrapper otherWrapper = (ByteArrayWrapper) other;
            // differing cached hashes mean differing contents
            int thisHash = peekCachedHash();
            int otherHash = otherWrapper.peekCachedHash();
            // A zero hash from either side is not compared, so the shortcut applies only when both
            // hashes are non-zero.
            if (thisHash != 0 && otherHash != 0 && thisHash != otherHash) {
                return false;
            }
            int length = size();
            if (length > otherWrapper.size()) {
                throw new IllegalArgumentException("Length too large: " + length + size());
            }
            if (length > otherWrapper.size()) {
                throw new IllegalArgumentException("Ran off end of other: 0, " + length + ", " + otherWrapper.size());
            }
            byte[] thisBytes = this.bytes;
            byte[] otherBytes = otherWrapper.bytes;
            otherWrapper.getOffset();
            int thisIndex = 0;
            int otherIndex = 0;
            // Sizes already match, so walking length bytes stays inside both arrays, and the first
            // mismatch returns false.
            while (thisIndex < length) {
                if (thisBytes[thisIndex] != otherBytes[otherIndex]) {
                    return false;
                }
                thisIndex++;
                otherIndex++;
            }
            return true;
        }
        // Another ImmutableBytes kind of equal size decides equality through its own equals.
        return other.equals(this);
    }

    @Override
    public byte internalByteAt(int i) {
        return this.bytes[i];
    }

    @Override
    public int size() {
        return this.bytes.length;
    }

    @Override
    public final int partialHash(int i, int i2, int i3) {
        return HashHelper.partialHash(i, this.bytes, 0, i3);
    }

    @Override
    public final ImmutableBytes substring(int i, int i2) {
        // The result covers the bytes from index i up to, but not including, index i2.
        int length = ImmutableBytes.checkRange(i, i2, size());
        // An empty range returns the shared EMPTY constant instead of a new wrapper.
        if (length == 0) {
            return ImmutableBytes.EMPTY;
        }
        return new BoundedByteArrayWrapper(this.bytes, getOffset() + i, length);
    }

	@Override
	public byte byteAt(int paramInt) {
        return this.bytes[paramInt];
	}

	@Override
	public final String toString(Charset paramCharset) {
		return new String(this.bytes, 0, size(), paramCharset);
	}

}
