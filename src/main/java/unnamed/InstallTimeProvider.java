/*
 * Reads a package's first-install time and opens outside links through ACTION_VIEW intents. Every
 * opener goes through start. start adds FLAG_ACTIVITY_NEW_TASK for non-Activity contexts and
 * returns whether an app accepted the intent. rateApp uses that result to fall back from the
 * market link to the web link.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

/**
 * The app's install time, and the links it opens: web pages and its store page.
 */
public class InstallTimeProvider {

    /** When the package was first installed (ms since the epoch); 0 when it is not installed. */
    public static long getInstallTime(Context context, String pkg) {
        try {
            // Flags 0 asks for no extra package details; firstInstallTime is filled in either way.
            return context.getPackageManager().getPackageInfo(pkg, 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** The package's page in the Play Store, as a web link. */
    public static String getPackageLink(String pkg) {
        return "https://play.google.com/store/apps/details?id=" + pkg;
    }

    /**
     * The store page of an app that the house ads check before promoting it: the STORE_URL ad
     * setting (AdSettings.storeUrl) with the app id appended, or null while no store address is set.
     */
    public static String buildUrl(String appId) {
        // Both parts must be non-empty; appId is appended as it is, with no encoding or separator
        // added.
        if (StringUtils.isEmpty(AdSettings.storeUrl) || StringUtils.isEmpty(appId)) {
            return null;
        }
        return AdSettings.storeUrl + appId;
    }

    /** Opens the link in the app that handles it; an empty link or one no app handles is ignored. */
    public static void openUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** Opens a web page, such as the privacy policy, in the browser. */
    public static void openPage(Context context, String url) {
        openUrl(context, url);
    }

    /** Opens the package's store page in the store app, or its web page when no store app is installed. */
    public static void rateApp(Context context, String pkg) {
        // A store app handles the market scheme; when none is installed, start returns false and
        // the web page is tried, and a failure there is also ignored.
        if (!start(context, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)))) {
            start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(getPackageLink(pkg))));
        }
    }

    private static boolean start(Context context, Intent intent) {
        // Starting an activity from a non-Activity context, such as the application, needs a new
        // task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
