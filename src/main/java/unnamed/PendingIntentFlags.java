/*
 * compat adds FLAG_IMMUTABLE to the caller's flags on API 31 and later, and returns them unchanged
 * on earlier versions.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Build;

/**
 * PendingIntent flags for the running Android version: from Android 12 (API 31) on, a PendingIntent
 * must say whether it is mutable, so these are made immutable.
 */
public class PendingIntentFlags {

    public static int compat(int flags) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Bitwise OR keeps every flag the caller set; FLAG_UPDATE_CURRENT, for example, stays
            // set.
            return flags | PendingIntent.FLAG_IMMUTABLE;
        }
        return flags;
    }
}
