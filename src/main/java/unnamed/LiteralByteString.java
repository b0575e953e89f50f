/*
 * Wraps a byte array as a ByteString whose content is the size() entries starting at offset X(),
 * which is 0 here and can be overridden by subclasses. Slicing, writing, decoding, UTF-8 checking
 * and hashing all read that same window of the array. Equality checks identity, size, emptiness
 * and cached hashes first, and compares bytes only when those do not decide.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.Objects;

public class LiteralByteString extends AbstractByteString {
    public final byte[] bytes;

    public LiteralByteString(byte[] bArr) {
        // A null array throws NullPointerException here, so bytes is never null afterwards.
        this.bytes = Objects.requireNonNull(bArr);
    }

    @Override
    public byte internalByteAt(int i) {
        return this.bytes[i];
    }

    @Override
    public byte byteAt(int i) {
        return this.bytes[i];
    }

    @Override
    public int size() {
        return this.bytes.length;
    }

    @Override
    public final ByteString substring(int i, int i2) {
        // The value from checkRange is passed on as the slice's length, and the slice starts at
        // X()+i in the same array; a zero length returns the shared EMPTY instead.
        int checkRange = ByteString.checkRange(i, i2, size());
        if (checkRange == 0) {
            return ByteString.EMPTY;
        }
        return new BoundedByteString(this.bytes, X() + i, checkRange);
    }

    @Override
    public final void K(ByteOutput byteOutput) {
        byteOutput.a(this.bytes, X(), size());
    }

    @Override
    public final String w(Charset charset) {
        return new String(this.bytes, X(), size(), charset);
    }

    @Override
    public final boolean isValidUtf8() {
        int offset = X();
        return Utf8.isWellFormed(this.bytes, offset, size() + offset);
    }

    @Override
    public final int partialHash(int i, int i2, int i3) {
        return Hashing.partialHash(i, this.bytes, X(), i3);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ByteString)) {
            return false;
        }
        if (size() != ((ByteString) obj).size()) {
            return false;
        }
        if (size() == 0) {
            return true;
        }
        if (obj instanceof LiteralByteString) {
            LiteralByteString literalByteString = (LiteralByteString) obj;
            // A zero cached hash on either side settles nothing; two nonzero, different hashes
            // mean unequal without reading the bytes, otherwise all size() bytes are compared.
            int hash = peekCachedHashCode();
            int hash2 = literalByteString.peekCachedHashCode();
            return (hash == 0 || hash2 == 0 || hash == hash2) && equalsRange(literalByteString, 0, size());
        } else {
            // Other ByteString kinds decide equality themselves, with this string as the argument.
            return obj.equals(this);
        }
    }

    // Offset of the first byte of this string within the backing array.
    public int X() {
        return 0;
    }

    @Override
    public final boolean equalsRange(ByteString byteString, int i, int i2) {
        if (i2 > byteString.size()) {
            LengthChecks.reportTooLarge(i2, size());
            return false;
        } else if (i2 > byteString.size()) {
            int size = byteString.size();
            StringBuilder sb = new StringBuilder(59);
            sb.append("Ran off end of other: 0, ");
            sb.append(i2);
            sb.append(", ");
            sb.append(size);
            throw new IllegalArgumentException(sb.toString());
        } else if (!(byteString instanceof LiteralByteString)) {
            // A non-literal string is compared by taking its first i2 bytes and this string's
            // first i2 bytes as substrings.
            return byteString.substring(0, i2).equals(substring(0, i2));
        } else {
            LiteralByteString literalByteString = (LiteralByteString) byteString;
            byte[] bArr = this.bytes;
            byte[] bArr2 = literalByteString.bytes;
            // Compares i2 bytes pairwise, starting at each string's own X() offset and stopping at
            // the first difference; with i2 of 3 and X() of 0, indices 0, 1 and 2 are checked on
            // both sides.
            int offset = X() + i2;
            int offset2 = X();
            int offset3 = literalByteString.X();
            while (offset2 < offset) {
                if (bArr[offset2] != bArr2[offset3]) {
                    return false;
                }
                offset2++;
                offset3++;
            }
            return true;
        }
    }
}
