// Stand-in for the Pangle (PAG) SDK's PAGInterstitialAd. No ad server can be reached: a load fills only when
// a test's own call has made Pangle fill (standin.AdNetworks.setFill), else it fails with Pangle's
// no-fill code 20001. Callbacks run on the main thread, as the SDK's do. A loaded ad shows as the
// placeholder full-screen ad of standin.FullScreenAd, once.
package com.bytedance.sdk.openadsdk.api.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import standin.AdNetworks;
import standin.FullScreenAd;

public class PAGInterstitialAd {

    private PAGInterstitialAdInteractionListener interactionListener;
    private boolean shown;

    private PAGInterstitialAd() {
    }

    /**
     * The slot id and request are ignored: every slot fills or fails alike, as AdNetworks decides,
     * unlike Pangle, which serves ads per slot.
     */
    public static void loadAd(String slotId, PAGInterstitialRequest request, PAGInterstitialAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (AdNetworks.fills(AdNetworks.PANGLE)) {
                listener.onAdLoaded(new PAGInterstitialAd());
            } else {
                listener.onError(20001, "no fill");
            }
        });
    }

    public void setAdInteractionListener(PAGInterstitialAdInteractionListener listener) {
        this.interactionListener = listener;
    }

    public void show(Activity activity) {
        if (shown) {
            return;
        }
        shown = true;
        FullScreenAd.show(activity, "Pangle stand-in ad", new FullScreenAd.Listener() {
            @Override
            public void onShown() {
                if (interactionListener != null) interactionListener.onAdShowed();
            }

            @Override
            public void onClicked() {
                if (interactionListener != null) interactionListener.onAdClicked();
            }

            @Override
            public void onClosed() {
                if (interactionListener != null) interactionListener.onAdDismissed();
            }
        });
    }
}
