/*
 * Writes debug and error lines under the single tag AdLibrary and exposes the shared switch that
 * governs them.
 */
package unnamed;

import android.util.Log;

/**
 * Log of the ad library. Callers that log routinely check isLogEnabled (the AD_LOG setting) first.
 */
public class Logger {

    private static final String TAG = "AdLibrary";

    public static boolean isLogEnabled() {
        // Reads the flag on every call, so a changed setting takes effect at once.
        return AdSettings.adLog;
    }

    public static void logDebug(String message) {
        Log.d(TAG, message);
    }

    public static void logError(String message) {
        Log.e(TAG, message);
    }
}
