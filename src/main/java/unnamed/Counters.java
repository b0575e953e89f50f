/*
 * Holds five public mutable long counters, with no synchronization or logic.
 */
package unnamed;

public final class Counters {

    public long hits;

    public long misses;

    public long loads;

    public long bytes;

    public long evictions;
}
