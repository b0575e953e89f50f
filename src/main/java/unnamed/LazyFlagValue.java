/*
 * Flag value source that looks up a boolean flag by its key each time get is called.
 */
package unnamed;

public final class LazyFlagValue implements FlagValueSource {

    public final String key;

    public final boolean defaultValue;

    public LazyFlagValue(String flag, boolean defaultValue) {

        this.key = flag;
        this.defaultValue = false;
    }

    @Override
    public final Object get() {

        // The lookup runs on every call, so the value follows the current flag state rather than a
        // value cached at construction.
        return ConfigFlag.lookupBoolean(key, defaultValue);
    }
}
