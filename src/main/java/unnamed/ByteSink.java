package unnamed;

/**
 * Abstract sink for bytes. Subclasses must implement the {@code write} method.
 */
public abstract class ByteSink {

    /**
     * Receives num bytes of data starting at offset.
     */
    public abstract void write(byte[] data, int offset, int num);
}
