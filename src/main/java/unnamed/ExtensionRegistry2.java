/*
 * Provides a shared registry whose extension map is always empty and immutable.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

public class ExtensionRegistry2 {
    public static volatile ExtensionRegistry2 instance;

    /**
     * Double-checked locking on the volatile field publishes the instance lazily; while it is
     * unset, the first caller stores EMPTY, built during class initialisation.
     */
    public static ExtensionRegistry2 getInstance() {
        ExtensionRegistry2 res = ExtensionRegistry2.instance;
        if (res == null) {
            synchronized(ExtensionRegistry2.class) {
                res = ExtensionRegistry2.instance;
                if (res == null) {
                    res = ExtensionRegistry2.EMPTY;
                    ExtensionRegistry2.instance = res;
                }
            }
        }
        return res;
    }

    public final Map extensions;

    /**
     * The flag is ignored.
     */
    public ExtensionRegistry2(boolean empty) {
        this.extensions = Collections.emptyMap();
    }

    static {
        EMPTY = new ExtensionRegistry2(true);

    }

    public static final ExtensionRegistry2 EMPTY;
}
