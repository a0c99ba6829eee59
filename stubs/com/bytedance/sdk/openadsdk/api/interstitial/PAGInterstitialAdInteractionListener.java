// Stand-in for the Pangle (PAG) SDK's PAGInterstitialAdInteractionListener: what happens to a shown ad.
package com.bytedance.sdk.openadsdk.api.interstitial;

public interface PAGInterstitialAdInteractionListener {
    void onAdShowed();

    void onAdClicked();

    void onAdDismissed();
}
