package unnamed;

import android.os.Bundle;
import android.view.View;

/**
 * Calls into an optional ad network library (e.g. Audience Network through its AdMob mediation
 * adapter). An implementation answers null or false when its library is missing.
 */
public abstract class AdBridge {

    /** Releases an ad object of the network; other objects are ignored. */
    public abstract void adDestroy(Object adObject);

    /** The social-context text of a mediated native ad's extras, or null. */
    public abstract CharSequence getSocialContext(Bundle adInfo);

    /** Whether the view is the network's banner view. */
    public abstract boolean hasAdView(View view);

    /** Whether a mediation adapter class name is the network's. */
    public abstract boolean isFacebookAdapter(String adapter);

    /** An AdMob request builder asking the network for its native-banner format, or null. */
    public abstract com.google.android.gms.ads.AdRequest.Builder newNativeBannerAdRequestBuilder();
}
