/*
 * Decides, on each resume, whether to show an app-open ad from the shared AdManager. onPause
 * records that the screen was left and when. The start and finish overrides mark launches and
 * finishes, so that a return from this screen's own launches, results or permission dialogs shows
 * no ad. onResume then runs checkOpenAd, which either shows a ready ad once the cooldown has
 * passed or asks for a preload, and in every case clears the pause state. The adLoading flag is
 * set before a show and cleared when the ad ends, which keeps a second show from starting.
 * Subclasses decide through isAdAllowed whether ads apply at all.
 */
package androidx.appcompat.app;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AdManager;
import unnamed.AdSettings;
import unnamed.AnalyticsLogger;
import unnamed.ConfigUtils;
import unnamed.FileSelectListener;
import unnamed.PermissionRequest;

public abstract class AppOpenAdActivity extends CleverAdActivity {

    /**
     * A single AdManager instance is shared by every screen of this type and taken when the class
     * loads.
     */
    private static final AdManager openAdManager = AdManager.getInstance();
    /**
     * Set when this screen is finishing or returning from a result, so the next resume shows no ad.
     * Static, so a finish in one screen suppresses the ad on the resume of the screen beneath it.
     */
    private static final AtomicBoolean finishingFlag = new AtomicBoolean();

    /**
     * True from onPause until the next checkOpenAd; an ad can show only on a resume that follows a
     * pause.
     */
    private boolean paused;
    /**
     * True when the pause comes from a launch made by this screen. Such a pause records no time
     * and blocks the ad.
     */
    private boolean fromInternalLaunch;
    /**
     * Set by expectNoAdOnReturn and consumed by the next noteLaunch.
     */
    private boolean expectingReturn;
    /**
     * True from the moment a show is started until the ad callback's onAdEnded runs, or until a
     * resume finds no ready ad.
     */
    private boolean adLoading;
    /**
     * Zero means there was no pause that counts, and a zero value fails the cooldown test.
     */
    private long lastPauseTime;

    private void requestOpenAd() {
        openAdManager.preload(this);
    }


    /**
     * Called only from onResume. The finishing flag wins first, then a ready ad, and otherwise a
     * preload is requested.
     */
    private void checkOpenAd() {
        if (isAdAllowed()) {
            // A pending finish, result or permission answer consumes the flag and skips the ad for
            // this one resume only.
            if (isFinishingFlag()) {
                setFinishingFlag(false);
            } else if (openAdManager.isAdReady()) {
                long interval = AdSettings.adCooldownMillis;
                // Example with a cooldown of 30000 ms: a pause at 100000 and a resume at 131000
                // give 31000 >= 30000, so the test passes. A lastPauseTime of 0 fails whatever the
                // clock says.
                boolean timeSatisfied = lastPauseTime > 0 && (System.currentTimeMillis() - lastPauseTime) >= interval;

                if (timeSatisfied && !adLoading && paused && !fromInternalLaunch) {
                    adLoading = true;
                    Runnable showRunnable = this::showOpenAd;
                    // The show runs at once on the main thread; from any other thread it is
                    // posted.
                    if (ConfigUtils.isMainThread()) showRunnable.run();
                    else post(showRunnable);
                }
            } else {
                // No ad is ready, so the loading guard is dropped; a preload is asked for only
                // when resumeAdEnabled is on.
                adLoading = false;
                if (AdSettings.resumeAdEnabled) {
                    Runnable preloadRunnable = this::requestOpenAd;
                    if (ConfigUtils.isMainThread()) preloadRunnable.run();
                    else post(preloadRunnable);
                }
            }
        }

        // Reset on every resume, so a later resume without a new pause cannot show an ad.
        paused = false;
        fromInternalLaunch = false;
        lastPauseTime = 0;
    }

    private void setFinishingFlag(boolean value) {
        finishingFlag.set(value);
    }

    private boolean isFinishingFlag() {
        return finishingFlag.get();
    }


    private void showOpenAd() {
        openAdManager.show(this, adCallback);
    }

    /**
     * Hook that subclasses can override; the default only logs the failure when analytics is
     * enabled.
     */
    protected void handleAdFailed(PermissionRequest slot, String error) {
        if (isAnalyticsEnabled()) AnalyticsLogger.logAdFailed(this, getClass(), error);
    }

    protected void handleAdDismissed(PermissionRequest slot) {
        if (isAnalyticsEnabled()) AnalyticsLogger.logAdDismissed(this, getClass());
    }

    /**
     * After a show, onAdEnded is the path that clears adLoading. Failure and dismissal only go to
     * the overridable hooks.
     */
    private final FileSelectListener adCallback = new FileSelectListener() {
        @Override
        public void onAdEnded(PermissionRequest slot) {
            adLoading = false;
        }

        @Override
        public void onAdFailed(PermissionRequest slot, String error) {
            handleAdFailed(slot, error);
        }

        @Override
        public void onAdDismissed(PermissionRequest slot) {
            handleAdDismissed(slot);
        }
    };

    /**
     * If expectNoAdOnReturn was called before this launch, the launch is marked internal whatever
     * it opens, so no ad shows on return. The expectation is used once.
     */
    protected void noteLaunch(boolean toInternal) {
        if (expectingReturn) {
            fromInternalLaunch = true;
        } else {
            fromInternalLaunch = toInternal;
        }
        expectingReturn = false;
    }

    /**
     * Every finish path sets the shared flag, so the screen that resumes next skips its ad once.
     */
    @Override
    public void finish() {
        setFinishingFlag(true);
        super.finish();
    }

    @Override
    public void finishActivity(int requestCode) {
        setFinishingFlag(true);
        super.finishActivity(requestCode);
    }

    @Override
    @Deprecated
    public void finishActivityFromChild(Activity activity, int requestCode) {
        setFinishingFlag(true);
        super.finishActivityFromChild(activity, requestCode);
    }

    @Override
    public void finishAffinity() {
        setFinishingFlag(true);
        super.finishAffinity();
    }

    @Override
    public void finishAfterTransition() {
        setFinishingFlag(true);
        super.finishAfterTransition();
    }

    @Override
    public void finishAndRemoveTask() {
        setFinishingFlag(true);
        super.finishAndRemoveTask();
    }

    @Override
    @Deprecated
    public void finishFromChild(Activity activity) {
        setFinishingFlag(true);
        super.finishFromChild(activity);
    }


    /**
     * A result means this screen is coming back from a screen it launched, so the ad is skipped on
     * the resume that follows.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        setFinishingFlag(true);
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        paused = false;
        fromInternalLaunch = false;
        adLoading = false;
    }

    /**
     * The pause time is stored only for an outside departure. An internal launch has already set
     * fromInternalLaunch, and that alone blocks the ad on return.
     */
    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        if (!fromInternalLaunch) {
            lastPauseTime = System.currentTimeMillis();
        }
    }

    /**
     * A permission dialog pauses the screen, so its answer sets the flag and the resume afterwards
     * shows no ad.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        setFinishingFlag(true);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkOpenAd();
    }

    /**
     * Every start override passes true, so each launch made through these methods counts as
     * internal.
     */
    @Override
    public void startActivities(Intent[] intents) {
        noteLaunch(true);
        super.startActivities(intents);
    }

    @Override
    public void startActivities(Intent[] intents, Bundle bundle) {
        noteLaunch(true);
        super.startActivities(intents, bundle);
    }

    @Override
    public void startActivity(Intent intent) {
        noteLaunch(true);
        super.startActivity(intent);
    }

    @Override
    public void startActivity(Intent intent, @Nullable Bundle bundle) {
        noteLaunch(true);
        super.startActivity(intent, bundle);
    }

    @Override
    @Deprecated
    public void startActivityForResult(Intent intent, int requestCode) {
        noteLaunch(true);
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    @Deprecated
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle bundle) {
        noteLaunch(true);
        super.startActivityForResult(intent, requestCode, bundle);
    }

    @Override
    @Deprecated
    public void startActivityFromChild(Activity activity, Intent intent, int requestCode, @Nullable Bundle bundle) {
        noteLaunch(true);
        super.startActivityFromChild(activity, intent, requestCode, bundle);
    }

    @Override
    public void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode, @Nullable Bundle bundle) {
        noteLaunch(true);
        super.startActivityFromFragment(fragment, intent, requestCode, bundle);
    }

    @Override
    public void startActivityFromFragment(androidx.fragment.app.Fragment fragment, Intent intent, int requestCode, @Nullable Bundle bundle) {
        noteLaunch(true);
        super.startActivityFromFragment(fragment, intent, requestCode, bundle);
    }

    @Override
    public boolean startActivityIfNeeded(@NonNull Intent intent, int requestCode, @Nullable Bundle bundle) {
        noteLaunch(true);
        return super.startActivityIfNeeded(intent, requestCode, bundle);
    }

    @Override
    public boolean startNextMatchingActivity(@NonNull Intent intent, @Nullable Bundle bundle) {
        noteLaunch(true);
        return super.startNextMatchingActivity(intent, bundle);
    }

    /**
     * The screen is about to be left for another app (share, settings, an ad's link), also through
     * a launch that does not pass this screen's start methods: no ad shows on the return.
     */
    public void expectNoAdOnReturn() {
        expectingReturn = true;
        fromInternalLaunch = true;
    }

    protected abstract boolean isAdAllowed();

}
