/*
 * Maps a slice of a byte array to a byte array.
 */
package unnamed;

public interface ByteTransform {
    byte[] transform(byte[] data, int offset, int length);
}
