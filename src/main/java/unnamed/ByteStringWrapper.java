/*
 * Adapts a BaseItem to the ByteSequence interface by forwarding byte reads and the size to it
 * unchanged.
 */
package unnamed;

public final class ByteStringWrapper implements ByteSequence {
    public final BaseItem bytes;

    public ByteStringWrapper(BaseItem bytes) {
        this.bytes = bytes;
    }

    @Override
    public final byte byteAt(int index) {
        return this.bytes.getByte(index);
    }

    @Override
    public final int size() {
        return this.bytes.size();
    }
}
