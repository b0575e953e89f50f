/*
 * Flag type that turns its stored text into a Boolean by matching the shared true and false
 * patterns; text matching neither is logged and yields null.
 */
package unnamed;

import android.util.Log;

public final class BooleanFlag extends ConfigFlag {
    public BooleanFlag(FlagFactory factory, String name, Boolean defaultValue, boolean z) {
        super(factory, name, defaultValue, true, null);
    }

    @Override // unnamed.ConfigFlag
    public final Object parseValue(Object obj) {
        // The value must be a CharSequence; any other type throws ClassCastException before
        // matching.
        if (FlagPatterns.TRUE_PATTERN.matcher((CharSequence) obj).matches()) {
            return Boolean.TRUE;
        }
        if (FlagPatterns.FALSE_PATTERN.matcher((CharSequence) obj).matches()) {
            return Boolean.FALSE;
        }
        Log.e("PhenotypeFlag", "Invalid boolean value for " + super.getName() + ": " + (String) obj);
        return null;
    }
}
