/*
 * Holds one cached key and value with creation timestamp, flag and expiry, where every field
 * except pending is final.
 */
package unnamed;

public final class CacheEntry {

    public final String key;

    public final String value;

    public final long timestamp;

    /**
     * The only mutable field; both constructors start it at false.
     */
    public boolean pending;

    public final boolean flagged;

    public final long expiry;

    public CacheEntry(String key, String value, long timestamp, boolean flagged, long expiry) {
        this.key = key;
        this.value = value;
        this.timestamp = timestamp;
        this.pending = false;
        this.flagged = flagged;
        this.expiry = expiry;
    }

    /**
     * Creates an entry that is not flagged and has an expiry of zero.
     */
    public CacheEntry(String key, String value, long timestamp) {
        this(key, value, timestamp, false, 0L);
    }
}
