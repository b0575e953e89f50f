/*
 * Abstracts three time readings behind one interface: wall-clock milliseconds, uptime and elapsed
 * nanoseconds.
 */
package unnamed;

public interface Clock {
	public long getTimeMillis();
	public long getUptime();
	public long getElapsedNanos();
}
