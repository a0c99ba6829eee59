/*
 * Loads native ads in batches for a list screen through the Google Mobile Ads AdLoader and keeps
 * them until the screen is destroyed. requestAds picks the ad network for the current attempt from
 * the controller, and only the ADM network actually loads. Any other network, or a slot equal to
 * the one the caller asks to skip, fails through the private RetryListener. That listener calls
 * requestAds again with the next attempt until maxAdAttempts is reached, and then passes the error
 * to the caller's listener. Success resets the counters.
 */
package androidx.appcompat.app;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdConfig;
import unnamed.AdController;
import unnamed.AdLifecycleManager;
import unnamed.AdLogHelper;
import unnamed.AdSettings;
import unnamed.ListUtils;
import unnamed.Logger;
import unnamed.NetworkChecker;
import unnamed.PermissionRequest;

public class NativeAdRecyclerActivity extends FlexAdActivity {
    private int failureCount;
    /**
     * The index of the controller's network for the next request. It rises by one per request and
     * returns to 0 on success or when the attempts give up.
     */
    private int attemptCount;
    /**
     * Static, so it is shared by all instances. It is set from the controller only while it is not
     * positive, and it falls back to 1.
     */
    private static int maxAdAttempts;
    /**
     * Holds every native ad delivered, across all requests, until onDestroy.
     */
    private final List<Object> loadedAds = new ArrayList<>();

    /**
     * One retry listener per screen; each requestAds call overwrites its fields, so overlapping
     * requests report to the caller that came last.
     */
    private final RetryListener retryListener = new RetryListener();
    private AdLoader adLoader;
    /**
     * Kept so that retries ask for the same batch size.
     */
    private int maxRequest;

    // Retries the request with the next ad network until the attempt limit is reached
    private class RetryListener implements AdRecyclerListener {
        private AdController controller;
        private PermissionRequest slot;
        private AdRecyclerListener listener;

        /**
         * Example with maxAdAttempts 2: the first request fails with attemptCount 1, which is
         * below 2, so slot 1 is tried. If that also fails, attemptCount is 2 and the error reaches
         * the caller.
         */
        @Override
        public void onAdError(String error) {
            if (attemptCount < maxAdAttempts) {
                requestAds(controller, maxRequest, slot, listener);
            } else {
                // Giving up resets the attempts too, so the next request starts again at slot 0.
                attemptCount = 0;
                if (listener != null)
                    listener.onAdError(error);
            }
        }

        @Override
        public void onAdsLoaded() {
            failureCount = 0;
            attemptCount = 0;
            if (listener != null)
                listener.onAdsLoaded();
        }
    }

    public interface AdRecyclerListener {


        void onAdError(String error);

        void onAdsLoaded();

    }

    public final void requestAds(AdController controller, int maxRequest, PermissionRequest slot, AdRecyclerListener listener) {
        // Offline fails straight to the caller's listener, with no retry and the counters
        // unchanged.
        if (NetworkChecker.isOffline(this)) {
            notifyError(listener, "Invalid ad request.");
            return;
        }
        this.maxRequest = maxRequest;
        if (controller != null) {
            AdLifecycleManager.getInstance().register(this);
            // Example: if getAdCount returns 3, up to three networks are tried; if it returns 0,
            // the next line makes that 1.
            maxAdAttempts = maxAdAttempts > 0 ? maxAdAttempts : controller.getAdCount(false);
            maxAdAttempts = maxAdAttempts > 0 ? maxAdAttempts : 1;
            // attemptCount selects which network this attempt uses.
            PermissionRequest adSlot = controller.getAdSlot(attemptCount, false);
            // A slot that is not allowed goes straight to the caller, not through the retry
            // listener.
            if (!PermissionRequest.isAllowed(adSlot)) {
                notifyError(listener, adSlot.name() + " not found.");
                return;
            }
            // Only the lower bound is checked here. A value above 5 fails later in loadNativeAds,
            // through the retry listener.
            if (maxRequest < 1) {
                notifyError(listener, "maxRequest must be greater than 0 and less than 6");
                return;
            }
            // The slot to skip still counts as an attempt, so the retry moves on to the next
            // network.
            if (slot != null && slot == adSlot) {
                retryListener.controller = controller;
                retryListener.slot = slot;
                retryListener.listener = listener;
                attemptCount++;
                notifyError(retryListener, adSlot.name() + ": ad ignored");
                return;
            }
            retryListener.controller = controller;
            retryListener.slot = slot;
            retryListener.listener = listener;
            attemptCount++;

            if (Logger.isLogEnabled())
                Logger.logDebug("NativeAdRecyclerActivity, Ad is loading [net: " + adSlot.name() + ", type: NativeAdRecycler]");
            // Only ADM loads; every other network fails through retryListener and so moves on to
            // the next attempt.
            if (adSlot == PermissionRequest.ADM) {
                loadNativeAds(maxRequest, retryListener);
            } else {
                notifyError(retryListener, adSlot.name() + ": not supported");
            }
        } else {
            notifyError(listener, "BaseAdDisplay must be not null");
        }
    }


    /**
     * Checks run in order: unit id present, id valid, batch size from 1 to 5, no load running. The
     * first check that fails decides the error.
     */
    private void loadNativeAds(int maxRequest, AdRecyclerListener listener) {

        if (TextUtils.isEmpty(AdSettings.adUnitId))
            notifyError(listener, "ADM (forUnifiedNativeAd): The Context or ViewGroup or Ad Unit Id must not be null");
        else if (!AdConfig.isValidId(AdSettings.adUnitId)) {
            notifyError(listener, "ADM (forUnifiedNativeAd): UnitId is not used");
        } else if (maxRequest < 1 || maxRequest > 5) {
            notifyError(listener, "ADM (forUnifiedNativeAd): maxRequest must be greater than 0 and less than 6");
        } else if (adLoader != null && adLoader.isLoading()) {
            if (Logger.isLogEnabled()) {
                Logger.logDebug("Ad is loading or loaded [net: ADM, type: forNativeAd]");
            }
        } else {
            try {
                adLoader = new AdLoader.Builder(this, AdSettings.adUnitId)
                        .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                            @Override
                            public void onNativeAdLoaded(@NonNull NativeAd ad) {
                                try {
                                    loadedAds.add(ad);
                                    // With a batch, this callback fires once per ad, but the
                                    // listener hears only when the loader has stopped loading, so
                                    // a batch is reported once.
                                    if (adLoader != null && !adLoader.isLoading()) {
                                        notifyLoaded(listener);
                                    }
                                } catch (Throwable ignored) {
                                }

                            }
                        })
                        .withAdListener(new AdListener() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError adError) {
                                // A failure reported while the loader is still busy is not passed
                                // on.
                                if (adLoader != null && !adLoader.isLoading()) {
                                    notifyError(listener, "ADM (forNativeAd): " + AdLogHelper.formatError(adError));
                                }

                            }

                            @Override
                            public void onAdOpened() {
                            }
                        })
                        .build();

                // One ad uses loadAd; a batch of 2 to 5 uses loadAds with that count.
                if (maxRequest == 1) {
                    adLoader.loadAd(AdLogHelper.newAdRequest());
                } else {
                    adLoader.loadAds(AdLogHelper.newAdRequest(), maxRequest);
                }
            } catch (Throwable ex) {
                notifyError(listener, "ADM (forNativeAd): " + ex.getMessage());
            }
        }

    }

    private void notifyError(AdRecyclerListener listener, String error) {
        if (Logger.isLogEnabled())
            Logger.logError("NativeAdRecyclerActivity, Ad Failed: " + error);
        if (listener != null)
            listener.onAdError(error);
    }

    private void notifyLoaded(AdRecyclerListener listener) {
        if (Logger.isLogEnabled())
            Logger.logDebug("NativeAdRecyclerActivity, Ad loaded: forNativeAd");
        if (listener != null)
            listener.onAdsLoaded();
    }

    @Override
    protected void onDestroy() {
        // Clearing adLoader first makes late load callbacks skip their notifications, since both
        // of them check it for null.
        adLoader = null;
        // Loaded ads go to ListUtils.destroyAds before the list is emptied.
        ListUtils.destroyAds(loadedAds);
        loadedAds.clear();
        super.onDestroy();
    }
}
