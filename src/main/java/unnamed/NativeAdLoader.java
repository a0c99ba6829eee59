/*
 * Unlike NativeAdHelper.populate, it takes the ad size from the caller and shows the container
 * only when an ad view was added.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows a loaded native ad in its container, laid out by NativeAdHelper in the config's template.
 */
public final class NativeAdLoader {

    private NativeAdLoader() {
    }

    /** Replaces the container's content with the ad; an ad with no template leaves it empty. */
    public static void showNativeAd(Activity activity, ViewGroup container, AdSize size, NativeAdConfig config, Object ad) {
        // Clearing first means an ad with no template leaves the container empty but with its
        // earlier visibility.
        container.removeAllViews();
        View adView = NativeAdHelper.inflate(activity, container, config, size, ad);
        if (adView != null) {
            container.addView(adView);
            container.setVisibility(View.VISIBLE);
        }
    }
}
