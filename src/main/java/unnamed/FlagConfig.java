/*
 * Immutable settings for a group of configuration flags: source URI, optional name, key prefix and
 * suffix, and two switches. The create*Flag methods pass this object to ConfigFlag so that each
 * new flag picks up these settings. withPrefix and withSuffix return copies with one field changed
 * rather than mutating this one. Static getters read the fields for callers that hold an instance.
 */
package unnamed;

import android.net.Uri;

public final class FlagConfig {

    public final String name;

    public final Uri uri;

    public final String prefix;

    public final String suffix;

    public final boolean skipGservices;

    public final boolean isEncrypted;

    /**
     * Convenience form with no name, an empty prefix and suffix, and both switches off.
     */
    public FlagConfig(Uri uri) {

        this(null, uri, "", "", false, false);
    }

    public FlagConfig(String name, Uri uri, String prefix, String suffix, boolean skipGservices, boolean isEncrypted) {

        this.name = name;
        this.uri = uri;
        this.prefix = prefix;
        this.suffix = suffix;
        this.skipGservices = skipGservices;
        this.isEncrypted = isEncrypted;
    }

    public static String getName(FlagConfig config) {
        return config.name;
    }

    public static Uri getUri(FlagConfig config) {
        return config.uri;
    }

    public static String getPrefix(FlagConfig config) {
        return config.prefix;
    }

    public static String getSuffix(FlagConfig config) {
        return config.suffix;
    }

    public static boolean isEncrypted(FlagConfig config) {
        return config.isEncrypted;
    }

    public static boolean shouldSkipGservices(FlagConfig config) {
        return config.skipGservices;
    }

    public final ConfigFlag createBooleanFlag(String flag, boolean y) {

        // The given default y is used.
        return ConfigFlag.createBooleanFlag(this, flag, y);
    }

    /**
     * Unlike the boolean and string forms, the caller supplies the ValueParser that
     * ConfigFlag.createFlag uses along with the default o.
     */
    public final ConfigFlag createObjectFlag(String flag, Object o, ValueParser transform) {

        return ConfigFlag.createFlag(this, flag, o, transform);
    }

    public final ConfigFlag createStringFlag(String flag, String s) {

        // The given default s is used.
        return ConfigFlag.createStringFlag(this, flag, s);
    }

    public final FlagConfig withPrefix(String prefix) {

            // A prefix is refused when skipGservices is set, and StateErrors.raise reports the
            // conflict.
            if (!this.skipGservices) {

                return new FlagConfig(this.name, this.uri, prefix, this.suffix, this.skipGservices, this.isEncrypted);
            }
            StateErrors.raise("Cannot set GServices prefix and skip GServices");


            // null comes back only if raise returns instead of throwing.
            return null;
    }

    /**
     * Unlike withPrefix, a suffix is accepted whatever the value of skipGservices.
     */
    public final FlagConfig withSuffix(String suffix) {

        return new FlagConfig(this.name, this.uri, this.prefix, suffix, this.skipGservices, this.isEncrypted);
    }
}
