/*
 * Thread-local value that starts as Boolean.FALSE on each thread.
 */
package unnamed;

public final class ThreadLocalFlag extends ThreadLocal {

    @Override
    public final Object initialValue() {
        return Boolean.FALSE;
    }
}
