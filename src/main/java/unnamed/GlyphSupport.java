/*
 * Reports whether the Paint's font can draw the given glyph string.
 */
package unnamed;

import android.graphics.Paint;

public abstract class GlyphSupport {

    public static boolean hasGlyph(Paint paint, String glyph) {
        return paint.hasGlyph(glyph);
    }

}
