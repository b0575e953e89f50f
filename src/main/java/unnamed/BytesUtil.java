/*
 * Shared helpers for byte and message handling: UTF-8 and ISO-8859-1 charsets, shared empty byte
 * arrays, buffers and streams, null checks, hash helpers and a merge of two LiteMessage values.
 * Every method is static and keeps no state.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public abstract class BytesUtil {
    public static final Charset UTF8 = Charset.forName("UTF-8");
    public static final Charset ISO_8859_1 = Charset.forName("ISO-8859-1");
    public static final byte[] EMPTY_BYTES = new byte[0];
    public static final ByteBuffer EMPTY_BUFFER = ByteBuffer.wrap(EMPTY_BYTES);
    public static final ByteInput EMPTY_STREAM = ByteInput.wrap(EMPTY_BYTES, 0, EMPTY_BYTES.length, false);

    public static Object checkNotNull(Object object) {
        if (object == null) {
            throw new NullPointerException();
        }
        return object;
    }

    /**
     * Logs the message when the object is null but does not throw, so the caller still gets null
     * back.
     */
    public static Object checkNotNullWithMessage(Object object, String message) {
        if (object == null) {
            Logger.log(message);
        }
        return object;
    }

    /**
     * Polynomial hash seeded with the given value. Bytes are signed, so values above 127 lower the
     * sum. Overflow wraps silently. Example: hash 1 over bytes {2, 3} gives 1*31+2=33, then
     * 33*31+3=1026.
     */
    public static int hashBytes(int hash, byte[] buffer, int offset, int size) {
        int n = offset + size;
        for (int i = offset; i < n; i++) {
            hash = hash * 31 + buffer[i];
        }
        return hash;
    }

    public static int hashLong(long value) {
        // XOR of the high and low 32-bit halves, the same value Long.hashCode gives.
        return (int) (value ^ (value >>> 32));
    }

    public static int hashBoolean(boolean value) {
        return value ? 1231 : 1237;
    }

    public static Object mergeMessage(Object left, Object right) {
        // Starts a builder from the left message and merges left, then right, so right's values
        // are applied second.
        return ((LiteMessage) left).newBuilder().mergeFrom((LiteMessage) left).mergeFrom((LiteMessage) right).build();
    }

    public static String toUtf8String(byte[] bytes) {
        return new String(bytes, UTF8);
    }

    public static boolean isValidUtf8(byte[] bytes) {
        return Utf8.isValidUtf8(bytes);
    }

    public static boolean alwaysFalse(LiteMessage liteMessage) {
        return false;
    }
}
