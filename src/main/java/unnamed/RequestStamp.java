package unnamed;

import java.security.SecureRandom;

/**
 * The stamp a signed request (AnalyticsPayload) sends: a nonce, the user's session token, the
 * time in unix seconds (the device's, or the server's "ts" on a retry) and a checksum of the
 * three; getSignatureBase() is what the signature "rs" is made of.
 */
public class RequestStamp {
    public static final SecureRandom RANDOM = new SecureRandom();

    public long timestamp;
    public String nonce = "";
    public String userToken = "";
    public String checksum = "";

    public RequestStamp() {
        // Unix seconds: 1,700,000,000,000 ms gives 1,700,000,000.
        this(System.currentTimeMillis() / 1000);
    }

    public RequestStamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void useLocalTime() {
        timestamp = System.currentTimeMillis() / 1000;
    }

    /** A new nonce, the current session token and their checksum. */
    public void refresh() {
        // Two random 64-bit values in hex; toHexString drops leading zeros, so the nonce is at
        // most 32 characters and can be shorter.
        nonce = Long.toHexString(RANDOM.nextLong()) + Long.toHexString(RANDOM.nextLong());
        SessionProperty session = AccountManager.currentSession();
        // No session or no token gives "", so the checksum can still be made.
        userToken = session != null && session.getToken() != null ? session.getToken() : "";
        // The checksum covers the timestamp, so refresh must run again after it changes
        // (useLocalTime or a server "ts").
        checksum = HashUtil.hash(nonce + timestamp + userToken);
    }

    public String getNonce() {
        return nonce;
    }

    public String getUserToken() {
        return userToken;
    }

    public String getTimestamp() {
        return String.valueOf(timestamp);
    }

    public String getChecksum() {
        return checksum;
    }

    public String getSignatureBase() {
        // The order differs from the checksum's: nonce, token, time, then checksum.
        return nonce + userToken + timestamp + checksum;
    }
}
