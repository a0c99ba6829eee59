/*
 * Events go to the Android log at info level under one tag, each written as the event name
 * followed by key=value pairs; the helpers fill in the screen class's simple name and the error
 * text.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * Writes the app's analytics events to the log, one line per event with its parameters.
 */
public class AnalyticsLogger {

    private static final String TAG = "AnalyticsLogger";

    public static void logEvent(Context context, String name, Bundle params) {
        // For logAdFailed with AudioEffectFragment.class and error "timeout", the line holds
        // ad_open_failed, screen=AudioEffectFragment and error=timeout, with the pairs in the
        // bundle's key order.
        StringBuilder line = new StringBuilder(name);
        if (params != null) {
            for (String key : params.keySet()) {
                // A null value prints as null.
                line.append(' ').append(key).append('=').append(params.get(key));
            }
        }
        Log.i(TAG, line.toString());
    }

    public static void logAdFailed(Context context, Class<?> screen, String error) {
        Bundle params = new Bundle();
        params.putString("screen", screen.getSimpleName());
        params.putString("error", error);
        logEvent(context, "ad_open_failed", params);
    }

    public static void logAdDismissed(Context context, Class<?> screen) {
        Bundle params = new Bundle();
        params.putString("screen", screen.getSimpleName());
        logEvent(context, "ad_open_dismissed", params);
    }

    public static void logAdShown(Context context, boolean isOpenAd) {
        logEvent(context, isOpenAd ? "ad_splash_open_shown" : "ad_splash_interstitial_shown", null);
    }
}
