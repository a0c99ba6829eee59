/*
 * Wraps the platform calls that the rating dialog makes: whether storage is available, the
 * installed version code, and launching the store page or a mail composer. All methods are static
 * and hold no state. start is the shared launcher. It adds a new-task flag for contexts that are
 * not activities and turns a missing handler app into a false result.
 */
package com.android.smartratingdialog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.content.pm.PackageInfoCompat;
import androidx.core.os.UserManagerCompat;

import unnamed.InstallTimeProvider;

/**
 * What the rating dialog needs to know about the app and the device: whether a rating can be
 * stored, the app's version code, and the store page and feedback mail it opens.
 */
final class AppInfo {

    /**
     * SharedPreferences live in credential-protected storage, which cannot be used before the
     * user unlocks the device after a boot.
     */
    static boolean canSaveRating(Context context) {
        // Returns false for a null context, and also after a boot until the first unlock, while
        // only device-protected storage is readable.
        return context != null && UserManagerCompat.isUserUnlocked(context);
    }

    /**
     * The version code of this app, or defaultValue when the package cannot be read.
     */
    static long getVersionCode(Context context, long defaultValue) {
        try {
            // On API 28 and later, the long result also carries versionCodeMajor in its upper 32
            // bits.
            return PackageInfoCompat.getLongVersionCode(
                    context.getPackageManager().getPackageInfo(context.getPackageName(), 0));
        } catch (PackageManager.NameNotFoundException e) {
            return defaultValue;
        }
    }

    /**
     * Opens this app's page in the store app, or in a browser when no store app is installed.
     */
    static void openPlayStore(Context context) {
        InstallTimeProvider.rateApp(context, context.getPackageName());
    }

    /**
     * Opens a mail app with the title as subject and the message as text, if one is installed.
     */
    static void sendFeedback(Context context, String title, String message) {
        // ACTION_SENDTO with a bare mailto: URI resolves only to mail apps and fills in no
        // recipient.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, message);
        start(context, intent);
    }

    /**
     * Starts the intent; false when no installed app handles it.
     */
    private static boolean start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            // Starting an activity from an application or service context without
            // FLAG_ACTIVITY_NEW_TASK makes the platform throw, so the flag is added for every
            // context that is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            // Only a missing handler is turned into false. Any other exception from startActivity
            // reaches the caller.
            return false;
        }
    }
}
