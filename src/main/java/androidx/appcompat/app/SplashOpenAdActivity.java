/*
 * Splash screen that waits for an app-open ad and an interstitial, shows one of them and then
 * moves on to the main screen. initAds registers a load listener for each ad. startSplashTimer
 * runs a ValueAnimator that may cancel itself on any frame once the ads are ready, and its end
 * posts showAdRunnable. That runnable prefers the open ad, falls back to the interstitial under a
 * first-ad and rate check, and otherwise calls goToMainScreen. The ad callbacks go to the main
 * screen when the ad ends and record the first ad shown in preferences.
 */
package androidx.appcompat.app;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Bundle;

import androidx.annotation.Nullable;

import unnamed.ActivityUtils;
import unnamed.AdConfig;
import unnamed.AdInitListener;
import unnamed.AdManager;
import unnamed.AdSettings;
import unnamed.AnalyticsLogger;
import unnamed.FileSelectListener;
import unnamed.ForegroundChecker;
import unnamed.NetworkChecker;
import unnamed.PermissionRequest;
import unnamed.PremiumChecker;
import unnamed.RemoteConfig;
import unnamed.SharedPrefsHelper;
import unnamed.SplashAdController;

public abstract class SplashOpenAdActivity extends SplashAdActivity {

    private final AdManager openAdManager = AdManager.getInstance();
    /**
     * Set the first time hasWaitedFor runs rather than at creation, so the long wait counts from
     * the first timer frame.
     */
    private long splashStartTime;
    private boolean openAdLoaded;
    private boolean interstitialLoaded;

    /**
     * Called on every timer frame; cancelling ends the wait early. If neither of the first two
     * checks holds, partial readiness ends the wait only once isLongWait is true.
     */
    private void cancelAnimationIfReady(ValueAnimator animator) {
        try {
            // The first check needs both ads ready; the second needs only both load flags, without
            // asking for current readiness.
            if (canShowOpenAd() && isInterstitialReady()) {
                animator.cancel();
            } else if (isBothAdsLoaded()) {
                animator.cancel();
            } else if (isLongWait()) {
                if (openAdLoaded && isInterstitialReady()) {
                    animator.cancel();
                } else if (interstitialLoaded && canShowOpenAd()) {
                    animator.cancel();
                }
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * The flag is written only while the screen is in the foreground.
     */
    private void markFirstAdShown() {
        if (ForegroundChecker.isInForeground(this)) {
            SharedPrefsHelper.putBoolean(this, "FIRST_AD_SHOWED", true);
        }
    }

    protected boolean wasFirstAdShown() {
        return SharedPrefsHelper.getBoolean(this, "FIRST_AD_SHOWED", false);
    }

    /**
     * Reading the flag consumes it: only the first call ever returns true. showOpenAd calls this
     * only for tier one users.
     */
    protected boolean isFirstOpen() {
        boolean firstOpen = SharedPrefsHelper.getBoolean(this, "FIRST_OPEN_APP", true);
        if (firstOpen) {
            SharedPrefsHelper.putBoolean(this, "FIRST_OPEN_APP", false);
            return true;
        }
        return false;
    }


    public boolean canShowOpenAd() {
        if (!openAdLoaded) {
            return false;
        } else {
            return openAdManager.isAdReady();
        }
    }

    /**
     * The wait counts as long after 15 seconds, or at once when the remote switch is on.
     */
    protected boolean isLongWait() {
        return hasWaitedFor(15) || RemoteConfig.getInstance().isEnabled();
    }

    protected abstract void goToMainScreen();

    @Override
    protected void initAds() {
        AdConfig.loadFromSharedPrefs(this);
        if (AdSettings.isConsentRequired()) {
            setConsentStatus(isNonPersonalizedAds());
        }
        // A ready open ad counts as loaded at once; else the listener hears the load.
        openAdLoaded = false;
        openAdManager.registerListener(this, openAdListener);
        interstitialLoaded = false;
        adController = new SplashAdController(this);
        // interstitialListener is passed to the controller and keeps interstitialLoaded current.
        adController.initialize(this, isPreloadInterstitial(), interstitialListener);
    }

    // showMode: 1 = open ad, 2 = interstitial, 3 = open ad or else interstitial
    public void showOpenAd(FileSelectListener callback, int showMode) {
        // The failure path goes through notifyAdFailed, which also calls onAdEnded, so a callback
        // such as interstitialCallback still reaches the main screen.
        if (AdSettings.isTierOne() && isFirstOpen()) {
            notifyAdFailed(callback, "Users at tier 1: ad was loaded but no display on the first time you open launcher app");
        } else if (showMode == 3) {
            if (openAdManager.isAdReady()) {
                openAdManager.show(this, callback);
            } else {
                showInterstitial(callback);
            }
        } else if (showMode == 1) {
            if (openAdManager.isAdReady()) {
                openAdManager.show(this, callback);
            } else {
                // onAdFailed is followed by onAdEnded so that the caller's flow continues.
                if (callback != null) {
                    PermissionRequest openSlot = PermissionRequest.ADM;
                    callback.onAdFailed(openSlot, "ad was not loaded");
                    callback.onAdEnded(openSlot);
                }
            }
        } else if (showMode == 2) {
            showInterstitial(callback);
        } else {
            if (callback != null) {
                PermissionRequest openSlot = PermissionRequest.ADM;
                callback.onAdFailed(openSlot, "showMode not correct");
                callback.onAdEnded(openSlot);
            }
        }
    }

    private final AdInitListener openAdListener = new AdInitListener() {
        @Override
        public void onAdLoaded(PermissionRequest slot, String id) {
            openAdLoaded = true;
        }

        @Override
        public void onAdUnavailable(PermissionRequest slot) {
            openAdLoaded = false;
        }
    };

    private final AdInitListener interstitialListener = new AdInitListener() {
        @Override
        public void onAdLoaded(PermissionRequest slot, String id) {
            interstitialLoaded = true;
        }

        @Override
        public void onAdUnavailable(PermissionRequest slot) {
            interstitialLoaded = false;
        }
    };

    /**
     * Posted when the splash timer ends. It does nothing once the screen is no longer alive.
     */
    protected final Runnable showAdRunnable = new Runnable() {

        // Each path that uses this callback leaves through onAdEnded; a dismissal logs the
        // interstitial as type 2 and records the first ad shown.
        private final FileSelectListener interstitialCallback = new FileSelectListener() {
            @Override
            public void onAdEnded(PermissionRequest slot) {
                goToMainScreen();
            }

            @Override
            public void onAdDismissed(PermissionRequest slot) {
                logAdShown(slot, 2);
                markFirstAdShown();
            }
        };

        // The open-ad callback ends the same way as the interstitial one but logs type 1.
        private final FileSelectListener openCallback = new FileSelectListener() {
            @Override
            public void onAdEnded(PermissionRequest slot) {
                interstitialCallback.onAdEnded(slot);
            }

            @Override
            public void onAdDismissed(PermissionRequest slot) {
                logAdShown(slot, 1);
                markFirstAdShown();
            }
        };

        @Override
        public void run() {
            if (ActivityUtils.isActivityAlive(SplashOpenAdActivity.this)) {
                try {
                    if (canShowOpenAd()) {
                        showOpenAd(openCallback, 1);
                    } else if (isInterstitialReady()) {
                        // showInter is false only when the first ad was already shown or the
                        // device is offline, and also the user is premium or checkAdRate(100, 2)
                        // fails. Example: first ad shown, not premium, rate check passes gives
                        // true && (false || false), which is false, so the interstitial shows. If
                        // the first ad was never shown, it always shows.
                        boolean showInter = !((wasFirstAdShown() || NetworkChecker.isOffline(SplashOpenAdActivity.this)) && (PremiumChecker.isPremium(SplashOpenAdActivity.this) || !checkAdRate(100, 2)));
                        if (showInter) {
                            showOpenAd(interstitialCallback, 2);
                        } else {
                            goToMainScreen();
                        }
                    } else {
                        goToMainScreen();
                    }
                } catch (Throwable ex) {
                    goToMainScreen();
                }
            }
        }
    };

    /**
     * duration is in milliseconds and is cast to int for the animated range.
     */
    protected void startSplashTimer(long duration) {
        ValueAnimator timer = ValueAnimator.ofInt(0, (int) duration).setDuration(duration);
        timer.addUpdateListener(animation -> cancelAnimationIfReady(animation));
        // Cancelling a ValueAnimator also calls onAnimationEnd, so an early cancel posts
        // showAdRunnable as well.
        timer.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                SplashOpenAdActivity.this.post(showAdRunnable);
            }
        });
        timer.start();
    }

    /**
     * adType 1 is logged as an open ad, and any other value as an interstitial.
     */
    protected void logAdShown(PermissionRequest slot, int adType) {
        if (isAnalyticsEnabled()) {
            AnalyticsLogger.logAdShown(this, adType == 1);
        }
    }

    /**
     * The interstitial counts as ready only after its listener has reported a load and the base
     * class agrees.
     */
    @Override
    public boolean isInterstitialReady() {
        if (!interstitialLoaded) {
            return false;
        } else {
            return super.isInterstitialReady();
        }
    }

    @Override
    protected void notifyAdFailed(FileSelectListener callback, String error) {
        if (callback != null) {
            try {
                PermissionRequest splashSlot = PermissionRequest.ADM;
                callback.onAdFailed(splashSlot, error);
                callback.onAdEnded(splashSlot);
            } catch (Throwable ignored) {
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public boolean isBothAdsLoaded() {
        return openAdLoaded && interstitialLoaded;
    }

    /**
     * The first call starts the clock and so returns false. Example for 15: the result turns true
     * once more than 15000 ms have passed since that first call.
     */
    protected boolean hasWaitedFor(int seconds) {
        if (splashStartTime == 0L) {
            splashStartTime = System.currentTimeMillis();
        }
        long currentTime = System.currentTimeMillis();
        return splashStartTime <= 0 || currentTime - splashStartTime > (long) seconds * 1000;
    }

}
