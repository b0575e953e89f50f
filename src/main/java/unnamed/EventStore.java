/*
 * Closeable contract for an event store keyed by EventContext: it stores payloads, reads and
 * writes a time per context, loads events and keys, marks events failed or processed, and purges.
 */
package unnamed;

import java.io.Closeable;

public interface EventStore extends Closeable {
    StoredEvent store(EventContext context, Payload payload);

    long readTime(EventContext context);

    boolean hasEvents(EventContext context);

    Iterable loadKeys();

    void markFailed(Iterable events);

    void markProcessed(Iterable events);

    Iterable loadEvents(EventContext context);

    int purge();

    void writeTime(EventContext context, long time);
}
