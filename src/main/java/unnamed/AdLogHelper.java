/*
 * Builds AdMob requests that follow the user's personalization choice, and formats load errors as
 * one line.
 */
package unnamed;

import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

/**
 * Google Mobile Ads requests and errors as the ad log shows them.
 */
public final class AdLogHelper {

    private AdLogHelper() {
    }

    public static String formatError(LoadAdError error) {
        // With code 3 and message No fill, the text is "code: 3, msg: No fill".
        return error == null ? "unknown error" : "code: " + error.getCode() + ", msg: " + error.getMessage();
    }

    /** A new ad request, non-personalized when the user chose so, logged when the ad log is on. */
    public static AdRequest newAdRequest() {
        AdRequest.Builder builder = new AdRequest.Builder();
        if (AdSettings.nonPersonalized) {
            Bundle extras = new Bundle();
            // The AdMob adapter's npa extra set to "1" asks for non-personalized ads; without it,
            // requests stay personalized.
            extras.putString("npa", "1");
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        AdRequest request = builder.build();
        // The debug line is written only when logging is on.
        if (Logger.isLogEnabled()) {
            Logger.logDebug("ADM: new ad request");
        }
        return request;
    }
}
