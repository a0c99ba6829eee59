/*
 * Wraps one Pangle app open ad for the AppOpenAdAdapter contract. loadAd keeps the caller's
 * listener and asks PAGAppOpenAd for an ad with a 5000 ms timeout. The load listener then stores
 * the ad and attaches the interaction listener, which forwards shown, clicked and dismissed events
 * to the listener given to show. The stored ad is the only loaded state: isLoaded tests it, and
 * load errors, dismissal and adDestroy clear it, so after dismissal isLoaded is false until
 * another load succeeds. Any Throwable thrown by a caller's listener is caught and ignored.
 */
package com.android.ads.bridge.pangle.format;

import android.app.Activity;

import com.android.ads.bridge.pangle.PangleError;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAd;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdLoadListener;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenRequest;

import unnamed.AdConfig;
import unnamed.AdLoadListener;
import unnamed.AdSettings;
import unnamed.AppOpenAdAdapter;
import unnamed.FileSelectListener;
import unnamed.PermissionRequest;

public class PangleAppOpenAd extends AppOpenAdAdapter {

    private AdLoadListener loadAdListener;
    private FileSelectListener showAdListener;

    private PAGAppOpenAd appOpenAd;

    /**
     * Reports the shared SDK state, not whether this instance holds an ad.
     */
    public static boolean isInitSuccess() {
        return PAGSdk.isInitSuccess();
    }

    @Override
    public void adDestroy() {
        // With the listeners cleared, SDK callbacks that arrive later notify no caller.
        appOpenAd = null;
        loadAdListener = null;
        showAdListener = null;
    }

    @Override
    public boolean isLoaded() {
        return appOpenAd != null;
    }

    @Override
    public void loadAd(AdLoadListener adLoadListener) {
        // An invalid app open id fails at once, without calling the SDK or changing stored state.
        if (AdConfig.isValidId(AdSettings.pangleAppOpenId)) {
            try {
                // The listener is stored before the request, so the catch below, which goes
                // through pangleAdLoadListener.onError, still reports to this caller.
                loadAdListener = adLoadListener;
                PAGAppOpenRequest request = new PAGAppOpenRequest();
                request.setTimeout(5000);
                PAGAppOpenAd.loadAd(AdSettings.pangleAppOpenId, request, pangleAdLoadListener);
            } catch (Throwable throwable) {
                // Uses code 900. The throwable's message may be null, giving "code: 900, msg:
                // null".
                pangleAdLoadListener.onError(PangleError.INTERNAL_ERROR.getCode(), throwable.getMessage());
            }
        } else if (adLoadListener != null) {
            try {
                adLoadListener.onAdLoadFailed(PermissionRequest.PANGLE, "PANGLE (AppOpenAd): UnitID has not been configured or Invalid");
            } catch (Throwable ignore) {
            }
        }
    }

    @Override
    public void show(Activity activity, FileSelectListener adShowListener) {
        if (isLoaded()) {
            showAdListener = adShowListener;
            appOpenAd.show(activity);
        } else if (adShowListener != null) {
            try {
                final PermissionRequest network = PermissionRequest.PANGLE;
                adShowListener.onAdShowFailed(network, "Ad was not loaded");
                adShowListener.onAdDismissed(network);
            } catch (Throwable ignore) {
            }
        }
    }

    private final PAGAppOpenAdLoadListener pangleAdLoadListener = new PAGAppOpenAdLoadListener() {

        @Override
        public void onAdLoaded(PAGAppOpenAd pagAppOpenAdObject) {
            if (pagAppOpenAdObject != null) {
                appOpenAd = pagAppOpenAdObject;
                appOpenAd.setAdInteractionListener(pagAppOpenAdInteractionListener);

                // Reading the field into a local first means adDestroy clearing it between the
                // check and the call cannot cause a NullPointerException.
                final AdLoadListener adListener = loadAdListener;
                if (adListener != null) {
                    try {
                        adListener.onAdLoaded(PermissionRequest.PANGLE);
                    } catch (Throwable ignore) {
                    }
                }
            } else {
                // A null ad is reported as a load error with code 0, giving "code: 0, msg: Ad was
                // loaded but object returns null".
                final PangleError pangleError = PangleError.NULL_OBJECT;
                onError(pangleError.getCode(), pangleError.getMessage());
            }
        }

        @Override
        public void onError(int errorCode, String errorMessage) {
            // Drops any earlier ad, so isLoaded is false after any failed load.
            appOpenAd = null;

            final AdLoadListener adListener = loadAdListener;
            if (adListener != null) {
                try {
                    adListener.onAdLoadFailed(PermissionRequest.PANGLE, "code: " + errorCode + ", msg: " + errorMessage);
                } catch (Throwable ignore) {
                }
            }
        }

    };

    private final PAGAppOpenAdInteractionListener pagAppOpenAdInteractionListener = new PAGAppOpenAdInteractionListener() {

        @Override
        public void onAdDismissed() {
            // The ad is cleared before notifying, so the listener already sees isLoaded as false.
            appOpenAd = null;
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
