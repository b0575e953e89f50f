/*
 * Static helpers that format a Locale as a hyphen-joined tag and read the app's version code as a
 * string, falling back to an empty string after logging when the package lookup fails.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.Locale;

public abstract class CommonUtils {

    public static final Logger logger = new Logger("CommonUtils", "");

    /**
     * On Lollipop or later Locale.toLanguageTag does the work; older builds join language, country
     * and variant with hyphens, skipping empty parts, so language en with country US gives en-US.
     */
    public static String localeToString(Locale locale) {
        if (BuildHelper.isAtLeastLollipop()) {
            return locale.toLanguageTag();
        }
        StringBuilder result = new StringBuilder(locale.getLanguage());
        if (!TextUtils.isEmpty(locale.getCountry())) {
            result.append("-").append(locale.getCountry());
        }
        if (!TextUtils.isEmpty(locale.getVariant())) {
            result.append("-").append(locale.getVariant());
        }
        return result.toString();
    }

    public static String getAppVersionCode(Context context) {
        try {
            // Flag 0 asks for no extra package data; only the integer versionCode is read and
            // turned into its decimal string.
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            Logger logger = CommonUtils.logger;
            String valueOf = String.valueOf(e);
            // The capacity hint adds 48, exactly the length of the fixed message prefix, so the
            // builder never has to grow.
            logger.error("CommonUtils", new StringBuilder(valueOf.length() + 48).append("Exception thrown when trying to get app version ").append(valueOf).toString());
            return "";
        }
    }
}
