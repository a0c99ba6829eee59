/*
 * Wraps one Pangle interstitial ad for the InterstitialAdAdapter contract. loadAd stores the
 * caller's listener and requests an ad for the configured slot id. On success the load listener
 * keeps the PAGInterstitialAd and hooks up the interaction listener, which passes shown, clicked
 * and dismissed events on to the listener handed to show. mPagInterstitialAd is the sole loaded
 * state: isLoaded checks it, while load errors, dismissal and adDestroy set it to null. Exceptions
 * thrown by the caller's listeners are caught and ignored.
 */
package com.android.ads.bridge.pangle.format;

import android.app.Activity;

import com.android.ads.bridge.pangle.PangleError;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest;

import unnamed.AdConfig;
import unnamed.AdLoadListener;
import unnamed.AdSettings;
import unnamed.FileSelectListener;
import unnamed.InterstitialAdAdapter;
import unnamed.PermissionRequest;

public class PangleInterstitialAd extends InterstitialAdAdapter {

    private PAGInterstitialAd mPagInterstitialAd;
    private AdLoadListener loadAdListener;
    private FileSelectListener showAdListener;

    /**
     * Reports the shared SDK state, not whether this instance holds an ad.
     */
    public static boolean isInitSuccess() {
        return PAGSdk.isInitSuccess();
    }

    @Override
    public void adDestroy() {
        // After this, callbacks still pending from the SDK find null listeners and notify nobody.
        mPagInterstitialAd = null;
        loadAdListener = null;
        showAdListener = null;
    }

    @Override
    public boolean isLoaded() {
        return mPagInterstitialAd != null;
    }

    @Override
    public void loadAd(AdLoadListener adLoadListener) {
        // With an invalid interstitial id, the caller is told of the failure at once, and no SDK
        // call or field change happens.
        if (AdConfig.isValidId(AdSettings.pangleInterstitialId)) {
            try {
                // Assigned before the request, so a throw in this block is still reported to this
                // caller through pangleAdLoadListener.onError.
                loadAdListener = adLoadListener;
                final String slotId = AdSettings.pangleInterstitialId;
                PAGInterstitialRequest request = new PAGInterstitialRequest();
                PAGInterstitialAd.loadAd(slotId, request, pangleAdLoadListener);
            } catch (Throwable throwable) {
                // Reported with INTERNAL_ERROR's code 900 and the throwable's message, which may
                // be null.
                pangleAdLoadListener.onError(PangleError.INTERNAL_ERROR.getCode(), throwable.getMessage());
            }
        } else if (adLoadListener != null) {
            try {
                adLoadListener.onAdLoadFailed(PermissionRequest.PANGLE, "PANGLE (Interstitial): UnitID has not been configured or Invalid");
            } catch (Throwable ignore) {
            }
        }
    }

    @Override
    public void show(Activity activity, FileSelectListener adShowListener) {
        if (isLoaded()) {
            // showAdListener is replaced only when an ad is actually shown, and events go to the
            // most recent listener.
            showAdListener = adShowListener;
            mPagInterstitialAd.show(activity);
        } else if (adShowListener != null) {
            try {
                final PermissionRequest network = PermissionRequest.PANGLE;
                adShowListener.onAdShowFailed(network, "Ad load failed");
                adShowListener.onAdDismissed(network);
            } catch (Throwable ignore) {
            }
        }
    }

    private final PAGInterstitialAdLoadListener pangleAdLoadListener = new PAGInterstitialAdLoadListener() {

        @Override
        public void onAdLoaded(PAGInterstitialAd pagInterstitialAdObject) {
            if (pagInterstitialAdObject != null) {
                mPagInterstitialAd = pagInterstitialAdObject;
                // The interaction listener is attached before the caller hears of the load,
                // because the caller may show the ad from within onAdLoaded.
                mPagInterstitialAd.setAdInteractionListener(pangleInterstitialAdInteractionListener);

                // The local copy keeps a concurrent adDestroy from nulling the listener between
                // the check and the call.
                final AdLoadListener adListener = loadAdListener;
                if (adListener != null) {
                    try {
                        adListener.onAdLoaded(PermissionRequest.PANGLE);
                    } catch (Throwable ignore) {
                    }
                }
            } else {
                // A null ad becomes a load error with code 0, giving "code: 0, msg: Ad was loaded
                // but object returns null".
                final PangleError pangleError = PangleError.NULL_OBJECT;
                onError(pangleError.getCode(), pangleError.getMessage());
            }
        }

        @Override
        public void onError(int errorCode, String errorMessage) {
            // Any ad from an earlier load is discarded, so isLoaded is false after a failed load.
            mPagInterstitialAd = null;

            final AdLoadListener adListener = loadAdListener;
            if (adListener != null) {
                try {
                    adListener.onAdLoadFailed(PermissionRequest.PANGLE, "code: " + errorCode + ", msg: " + errorMessage);
                } catch (Throwable ignore) {
                }
            }
        }

    };

    private final PAGInterstitialAdInteractionListener pangleInterstitialAdInteractionListener = new PAGInterstitialAdInteractionListener() {

        @Override
        public void onAdDismissed() {
            // Cleared before notifying, so the dismissal listener already sees isLoaded as false
            // and any new load starts from empty state.
            mPagInterstitialAd = null;
            final FileSelectListener adListener = showAdListener;
            if (adListener != null) {
                try {
                    adListener.onAdDismissed(PermissionRequest.PANGLE);
                } catch (Throwable ignore) {
                }
            }
        }

        @Override
        public void onAdShowed() {
            final FileSelectListener adListener = showAdListener;
            if (adListener != null) {
                try {
                    adListener.onAdShowed(PermissionRequest.PANGLE);
                } catch (Throwable ignore) {
                }
            }
        }

        @Override
        public void onAdClicked() {
            final FileSelectListener adListener = showAdListener;
            if (adListener != null) {
                try {
                    adListener.onAdClicked(PermissionRequest.PANGLE);
                } catch (Throwable ignore) {
                }
            }
        }

    };

}
