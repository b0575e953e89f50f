/*
 * Runnable base that holds a delay in milliseconds and a repeat flag; the no-argument form uses 0
 * and false.
 */
package unnamed;

public abstract class DelayedRunnable implements Runnable {
    public long delayMillis;
    public boolean repeating;

    public DelayedRunnable(long d, boolean p) {
        delayMillis = d;
        repeating = p;
    }

    public DelayedRunnable() {
        this(0, false);
    }
}
