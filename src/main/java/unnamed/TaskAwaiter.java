package unnamed;

/**
 * Marker argument of LatchTaskListener's constructor.
 */
public final class TaskAwaiter {
}
