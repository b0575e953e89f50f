/*
 * Computes a value on first request and caches it, using double-checked locking. The volatile
 * field lets later reads return without taking the lock.
 */
package unnamed;

import java.io.Serializable;

public final class SafeLazy implements LazyValue, Serializable {
    public ValueInitializer initializer;
    public volatile Object cachedValue;
    /**
     * The monitor guarding initialization. It defaults to this instance when none is given.
     */
    public final Object lock;

    public SafeLazy(ValueInitializer initializer, Object lock) {
        // Rejects a null initializer
        initializer.getClass();
        this.initializer = initializer;
        this.cachedValue = UninitializedMarker.a;
        this.lock = lock == null ? this : lock;
    }

    @Override
    public boolean isInitialized() {
        return cachedValue != UninitializedMarker.a;
    }

    @Override
    public Object getValue() {
        Object value = cachedValue;
        UninitializedMarker marker = UninitializedMarker.a;
        if (value != marker) {
            return value;
        } else {
            synchronized (lock) {
                Object lockedValue = cachedValue;
                if (lockedValue == marker) {
                    ValueInitializer init = initializer;
                    // If the initializer throws, the marker stays in place and the next call
                    // retries. On success the initializer reference is dropped, and it runs no
                    // more.
                    lockedValue = init.b();
                    cachedValue = lockedValue;
                    initializer = null;
                }

                return lockedValue;
            }
        }
    }

    @Override
    public String toString() {
        if (isInitialized()) {
            return String.valueOf(getValue());
        } else {
            return "Lazy value not initialized yet.";
        }
    }

    /**
     * Setting bit 2 in flags discards the given lock, so the instance locks on itself.
     */
    public SafeLazy(ValueInitializer initializer, Object lock, int flags, DefaultArgsMarker marker) {
        this(initializer, (flags & 2) != 0 ? null : lock);
    }
}
