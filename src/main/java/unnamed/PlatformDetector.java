package unnamed;

/**
 * Utility used to detect the current platform <br>
 * Used for now to determine whether we target Android or JVM
 */
public abstract class PlatformDetector {
    public final static Class memoryClass = lookupClassOptional("libcore.io.Memory");
    public final static boolean robolectricPresent = lookupClassOptional("org.robolectric.Robolectric") != null;

    static public boolean isAndroid() {
        return (memoryClass != null) && !robolectricPresent;
    }

    public static Class lookupClassOptional(String name) {
        try {
            return Class.forName(name);
        } catch (Throwable t) {
            return null;
        }
    }
    public static Class getMemoryClass() {
        return memoryClass;
    }
}
