package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.security.cert.Certificate;

/**
 * The app's own details the request layer sends: the version name (User-Agent) and the
 * certificate pinned on old devices (not in the code: none is pinned).
 */
public final class AppInfo {
    /**
     * Empty strings, never null, until init succeeds.
     */
    public static String versionName = "";
    public static String appName = "";

    private AppInfo() {
    }

    public static void init(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // A package without a version name leaves the earlier value in place.
            if (info.versionName != null) {
                versionName = info.versionName;
            }
            // If the package lookup throws, the name also stays as it was.
            appName = String.valueOf(context.getPackageManager().getApplicationLabel(context.getApplicationInfo()));
        } catch (Exception e) {
            // the version stays empty
        }
    }

    public static String getVersionName() {
        return versionName;
    }

    /** The app's name (its label), for the about dialog. */
    public static String getAppName() {
        return appName;
    }

    public static Certificate getCertificate() {
        // Always null.
        return null;
    }
}
