package unnamed;

public abstract class ByteTranscoder {

    /**
     * Returns whether transforming the given range, starting from state {@code 0}, ends in state {@code 0}.
     */
    public final boolean matches(final byte[] src, final int srcPos, final int len) {
        return this.transform(0, src, srcPos, len) == 0;
    }

    public abstract int transform(int trnsDir, byte[] src, int srcPos, int srcLen);

    public abstract int transformChars(CharSequence src, byte[] tgt, int srcPos, int srcLen);
}
