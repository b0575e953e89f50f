/*
 * Holds a single lazily created shared rd2 obtained from le2.a, plus a fixed instance c built with
 * an empty map. Lookups key that map by od2.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

public final class rd2 {
    public static volatile rd2 b;
    public static final rd2 c = new rd2(true);
    public final Map a = Collections.EMPTY_MAP;

    public rd2(boolean empty) {}

    // Lazily creates the shared instance with double-checked locking.
    public static rd2 a() {
        rd2 registry = rd2.b;
        if (registry != null) {
            return registry;
        }
        Class<rd2> lock = rd2.class;
        rd2 current;
        synchronized (lock) {
            // Re-reading inside the lock means only the first thread to enter calls le2.a.
            current = rd2.b;
            if (current == null) {
                return rd2.b = le2.a(lock);
            }
        }
        return current;
    }

    /**
     * Looks up the od2 key in the map, passes the result to n51.a, and returns null.
     */
    public final gf2 b(gj2 type, int number) {
        n51.a(a.get(new od2(type, number)));
        return null;
    }
}
