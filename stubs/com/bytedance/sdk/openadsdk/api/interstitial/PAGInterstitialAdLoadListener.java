// Stand-in for the Pangle (PAG) SDK's PAGInterstitialAdLoadListener: the outcome of PAGInterstitialAd.loadAd.
package com.bytedance.sdk.openadsdk.api.interstitial;

public interface PAGInterstitialAdLoadListener {
    void onAdLoaded(PAGInterstitialAd ad);

    void onError(int code, String message);
}
