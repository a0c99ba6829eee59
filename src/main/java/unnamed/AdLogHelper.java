package unnamed;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

/**
 * Google Mobile Ads requests and errors as the ad log shows them.
 */
public final class AdLogHelper {

    private AdLogHelper() {
    }

    public static String formatError(LoadAdError error) {
        return error == null ? "unknown error" : "code: " + error.getCode() + ", msg: " + error.getMessage();
    }

    /** A new ad request, logged when the ad log is on. */
    public static AdRequest logRequest() {
        AdRequest request = new AdRequest.Builder().build();
        if (Logger.isLogEnabled()) {
            Logger.logDebug("ADM: new ad request");
        }
        return request;
    }
}
