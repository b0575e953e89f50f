/*
 * Wraps an existing platform Font in a new Font.Builder seeded from it, so modified copies can be
 * derived.
 */
package unnamed;

import android.graphics.fonts.Font;

public abstract class FontUtils {
    public static Font.Builder toBuilder(Font font) {
        return new Font.Builder(font);
    }
}
