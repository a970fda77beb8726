package sdk.ad.core.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.Random;

import sdk.internal.core.net.AdStatReporter;

/**
 * Answers whether an ad's app is on the device, and tracks shown ads on the stat server.
 */
public final class AppInstallChecker {

    private static final Random RANDOM = new Random();

    private AppInstallChecker() {
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Whether the ad's app is still to be downloaded: it has a package that is not installed.
     */
    public static boolean isDownloadNeeded(Context context, String packageName) {
        return !TextUtils.isEmpty(packageName) && !isAppInstalled(context, packageName);
    }

    public static void track(Context context, String requestSn) {
        AdStatReporter.report(context.getPackageName(), "", "AD_TRACK", requestSn, null);
    }

    /**
     * A number from min to max, both included.
     */
    public static int randomCount(int min, int max) {
        return min + RANDOM.nextInt(max - min + 1);
    }
}
