/*
 * Static factory that starts a platform FontFamily builder from one given font.
 */
package unnamed;

import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;

/** Creates {@link FontFamily.Builder} instances. */
public abstract class FontFamilyHelper {
    public static FontFamily.Builder createBuilder(Font baseFont) {
        return new FontFamily.Builder(baseFont);
    }
}
