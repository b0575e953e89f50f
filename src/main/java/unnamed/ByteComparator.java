package unnamed;

public abstract class ByteComparator {
    /**
     * Processes a range of {@code another}, starting from the given initial value.
     * A result of zero is treated as a match by {@link #isMatch}.
     */
    public abstract int compare(int thisOffset, byte[] another, int anotherOffset, int numBytesToCompare);

    /**
     * Returns whether {@link #compare} yields zero for the given range, starting from 0.
     */
    public final boolean isMatch(byte[] other, int otherOffset, int length) {
        // Comparison always starts at this offset 0.
        return this.compare( 0, other, otherOffset,  length) == 0;
    }
}
