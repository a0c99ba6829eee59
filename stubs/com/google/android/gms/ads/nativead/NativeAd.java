// Stand-in for Google Mobile Ads' NativeAd: the assets of one loaded native ad, here placeholder
// texts of the stand-in network.
package com.google.android.gms.ads.nativead;

public class NativeAd {

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }

    private final String headline;
    private final String body;
    private final String callToAction;

    NativeAd(String headline, String body, String callToAction) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return body;
    }

    public String getCallToAction() {
        return callToAction;
    }

    /** Holds no resources here. */
    public void destroy() {
    }

    /** A placeholder ad of the stand-in network (used by AdLoader). */
    public static NativeAd placeholder(int index) {
        return new NativeAd("AdMob stand-in ad " + (index + 1), "A native ad of the stand-in network.", "Open");
    }
}
