package unnamed;

/**
 * Indexed run of bytes, read by ByteStringWrapper; ItemFilter2 extends it.
 */
public abstract class BaseItem {
    /**
     * Valid indexes run from 0 to size() - 1.
     */
    public abstract byte getByte(int index);

    public abstract int size();
}
