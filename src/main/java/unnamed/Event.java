/*
 * Holds an immutable event record made of namespace, tag, key, timestamp and payload. The
 * constructor rejects a null or empty namespace or key and a null payload, but it does not check
 * the tag.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;

public final class Event {
    public final String namespace;
    public final String tag;
    public final String key;
    public final long timestamp;
    public final Object payload;
    public Event(String namespace, String tag, String key, long timestamp, Object payload) {
        Preconditions.checkNotEmpty(namespace);
        Preconditions.checkNotEmpty(key);
        Preconditions.checkNotNull(payload);
        this.namespace = namespace;
        this.tag = tag;
        this.key = key;
        this.timestamp = timestamp;
        this.payload = payload;
    }

}
