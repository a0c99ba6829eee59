// Stand-in for the Pangle (PAG) SDK's PAGAppOpenAdInteractionListener: what happens to a shown ad.
package com.bytedance.sdk.openadsdk.api.open;

public interface PAGAppOpenAdInteractionListener {
    void onAdShowed();

    void onAdClicked();

    void onAdDismissed();
}
