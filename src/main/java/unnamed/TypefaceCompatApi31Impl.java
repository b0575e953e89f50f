/*
 * Looks up a font's fallback family name as a system Typeface, gets a Font from it through p01.j,
 * and applies the font's variation settings from e() when there are any. Each missing step returns
 * null.
 */
package unnamed;

import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;

public class TypefaceCompatApi31Impl extends u01
{

    public static Typeface findNonDefaultTypeface(String familyName)
    {

        // A name that yields a typeface equal to the normal default is treated as not found, so
        // null is returned for it.
        Typeface typeface = Typeface.create(familyName, Typeface.NORMAL);
        Typeface defaultTypeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);

        return typeface != null && !typeface.equals(defaultTypeface) ?

            typeface :

            null;
    }

    @Override
    public Font m(
        nv.b font
    )
    {

        String fullFallbackName = font.b();

        if (fullFallbackName == null)
        {

            return null;
        }

        Typeface fallbackTypeface = findNonDefaultTypeface(fullFallbackName);

        if (fallbackTypeface == null)
        {

            return null;
        }

        Font friendlyName = p01.j(fallbackTypeface);

        if (friendlyName == null)
        {

            return null;
        }

        if (TextUtils.isEmpty(font.e()))
        {

            return friendlyName;
        }

        // An IOException from Font.Builder is logged and gives null rather than the unmodified
        // font.
        try
        {

            return new Font.Builder(friendlyName).setFontVariationSettings(font.e()).build();
        }

        catch (IOException ex)
        {

            Log.e("TypefaceCompatApi31Impl", "Failed to clone Font instance. Fall back to provider font.");

            return null;
        }

    }
}
