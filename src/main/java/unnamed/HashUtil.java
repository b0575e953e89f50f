/*
 * Hashes text with SHA-256 into a 64-character lowercase hex string; null hashes as the empty
 * string.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The hash of the request signatures: SHA-256, lowercase hex.
 */
public final class HashUtil {
    private HashUtil() {
    }

    public static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // The mask turns the byte into an int from 0 to 255, so byte -1 becomes 255 and
                // prints as ff.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Surfaces an unavailable digest as an unchecked exception.
            throw new IllegalStateException(e);
        }
    }
}
