/*
 * Base screen that wires an optional AdController into the lifecycle and gates interstitials.
 * onCreate calls initAds, where a subclass assigns adController, then onAdSetupFinished; every
 * later ad call checks adController for null. showInterstitial wraps the caller's callback so the
 * showing flag is cleared on onAdEnded. isInterstitialDue applies the AdSettings frequency rules
 * with a counter shared by every screen of the process. Tasks still pending on the main-thread
 * handler are dropped on destroy.
 */
package androidx.appcompat.app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import unnamed.AdController;
import unnamed.AdSettings;
import unnamed.FileSelectListener;
import unnamed.PermissionRequest;
import unnamed.PremiumChecker;

/**
 * Ad base of the screens: on create it lets the subclass set up its ad controller (initAds), then
 * calls onAdSetupFinished. Interstitials are shown through the controller.
 */
public class BaseAdActivity extends GdprActivity {

    /**
     * Null until a subclass sets it in initAds; while it is null, loading and readiness do nothing
     * and showing reports a failure.
     */
    protected AdController adController;

    // Interstitial requests of the process, counted for the frequency rules across all screens.
    private static int interstitialRequests;

    /**
     * Bound to the main looper, so tasks from post run on the UI thread whatever thread calls it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Random random = new Random();
    /**
     * True from the start of showInterstitial until the wrapped onAdEnded or dismissInterstitial
     * clears it.
     */
    private boolean interstitialShowing;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initAds must finish before onAdSetupFinished, which may rely on adController being set.
        initAds();
        onAdSetupFinished();
    }

    @Override
    protected void onDestroy() {
        // Clears every task queued through post, so none runs against a destroyed screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /** Creates this screen's ad controller; the base screen has none. */
    protected void initAds() {
    }

    /** Runs once initAds is done. */
    protected void onAdSetupFinished() {
    }

    /** Loads an interstitial for this screen's networks, ready to be shown later. */
    protected void startAdFlow() {
        if (adController != null) {
            adController.loadInterstitial(this, null, false, getAdNetworks());
        }
    }

    protected List<PermissionRequest> getDefaultAdNetworks() {
        // A fresh mutable list on each call, so a subclass may add to it without changing later
        // results.
        return new ArrayList<>(Collections.singletonList(PermissionRequest.ADM));
    }

    /** The networks this screen's ads are taken from, in order of preference. */
    protected List<PermissionRequest> getAdNetworks() {
        return getDefaultAdNetworks();
    }

    /** Premium users see no interstitials, so none is loaded for them. */
    protected boolean isPreloadInterstitial() {
        return !PremiumChecker.isPremium(this);
    }

    /** Whether ad events of this screen are sent to analytics. */
    protected boolean isAnalyticsEnabled() {
        return true;
    }

    /** Runs the task on the main thread after the current work. */
    public boolean post(Runnable runnable) {
        return handler.post(runnable);
    }

    public boolean isInterstitialReady() {
        return adController != null && adController.isAdLoaded();
    }

    protected boolean isInterstitialShowing() {
        return interstitialShowing;
    }

    /** Stops treating an interstitial as on screen, so the next back press acts normally. */
    protected void dismissInterstitial() {
        interstitialShowing = false;
    }

    /**
     * Shows the loaded interstitial. The callback always ends with onAdEnded; without an ad (or
     * for a premium user) it gets onAdFailed first.
     */
    protected void showInterstitial(FileSelectListener callback) {
        // Premium is checked before the controller, so a premium user gets the premium error even
        // on screens without ads.
        if (PremiumChecker.isPremium(this)) {
            notifyAdFailed(callback, "premium user");
        } else if (adController == null) {
            notifyAdFailed(callback, "ads are not set up on this screen");
        } else {
            // Set before loading; only the wrapped onAdEnded below clears it, so a show that never
            // ends keeps it true until dismissInterstitial.
            interstitialShowing = true;
            adController.loadInterstitial(this, new FileSelectListener() {
                @Override
                public void onAdShowed(PermissionRequest slot) {
                    if (callback != null) callback.onAdShowed(slot);
                }

                @Override
                public void onAdClicked(PermissionRequest slot) {
                    if (callback != null) callback.onAdClicked(slot);
                }

                @Override
                public void onAdFailed(PermissionRequest slot, String error) {
                    if (callback != null) callback.onAdFailed(slot, error);
                }

                @Override
                public void onAdDismissed(PermissionRequest slot) {
                    if (callback != null) callback.onAdDismissed(slot);
                }

                @Override
                public void onAdEnded(PermissionRequest slot) {
                    // Cleared before forwarding, so the caller's onAdEnded already sees no
                    // interstitial showing.
                    interstitialShowing = false;
                    if (callback != null) callback.onAdEnded(slot);
                }
            }, true, getAdNetworks());
        }
    }

    /**
     * Counts one interstitial request and tells whether the frequency rules of AdSettings let it
     * show an ad: the first interstitialThreshold requests show none; after them one request in
     * interstitialMaxClick may (each one when it is 0 or 1), with a chance of interstitialRate
     * percent. Example: threshold 2, max click 3, rate 100 give an ad on requests 3, 6, 9 and so on.
     */
    protected boolean isInterstitialDue() {
        // Every call counts, also those that end up with no ad, and nothing here resets the count.
        int request = ++interstitialRequests;
        if (request <= AdSettings.interstitialThreshold) {
            return false;
        }
        // A maxClick of zero or less becomes 1, which avoids a division by zero and lets every
        // request past the threshold through.
        int every = Math.max(1, AdSettings.interstitialMaxClick);
        if ((request - AdSettings.interstitialThreshold - 1) % every != 0) {
            return false;
        }
        return checkAdRate(100, AdSettings.interstitialRate);
    }

    /** Reports a failed show: onAdFailed, then onAdEnded. */
    protected void notifyAdFailed(FileSelectListener callback, String error) {
        if (callback != null) {
            callback.onAdFailed(PermissionRequest.DEFAULT, error);
            callback.onAdEnded(PermissionRequest.DEFAULT);
        }
    }

    /** A random draw that passes rate times in bound: checkAdRate(100, 2) passes 2% of the time. */
    protected boolean checkAdRate(int bound, int rate) {
        // nextInt gives 0 to bound minus 1, so a rate of 0 or less never passes and a rate of
        // bound or more always does.
        return random.nextInt(bound) < rate;
    }
}
