/*
 * Immutable value made of a level and two booleans. equals and hashCode both use all three fields,
 * so equal sets hash alike. The nested Builder starts at level 1 with both flags false, and build
 * copies its public fields into a new FlagSet.
 */
package unnamed;

public class FlagSet {
    public final int level;
    public final boolean enabled;
    public final boolean visible;

    @Override
    public boolean equals(final Object instance) {
        if (instance == this) {
            return true;
        }

        if (!(instance instanceof FlagSet)) {
            return false;
        }

        final FlagSet that = (FlagSet) instance;
        return that.level == level &&
                that.visible == visible &&
                that.enabled == enabled;
    }

    @Override
    public int hashCode() {
        return ObjectUtils.hash(level, visible, enabled);
    }

    public FlagSet(final int level, final boolean enabled, final boolean visible) {
        this.level = level;
        this.enabled = enabled;
        this.visible = visible;
    }

    public static class Builder {
        public int level = 1;
        public boolean enabled = false;
        public boolean visible = false;

        public FlagSet build() {
            return new FlagSet(level, enabled, visible);
        }
    }
}
