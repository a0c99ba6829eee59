/*
 * Adds shared screen behaviour to PermissionActivity, with each feature gated on premium state. A
 * storage request answers a FileSelectListener either at once or later through
 * onRequestPermissionsResult, and the pending listener is held in one field between the two calls.
 * The ad methods check adController and isAdAllowed before showing anything, and otherwise hide
 * the container or report failure to the caller. Back handling may show an interstitial first and
 * then leaves the screen only from the ad's end callback.
 */
package com.gallanex.audioeffect.voiceeffect.texttovoice.activity;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import unnamed.ActivityUtils;
import unnamed.AdCallback;
import unnamed.AdRequest;
import unnamed.AnalyticsLogger;
import unnamed.FileSelectListener;
import unnamed.PermissionRequest;
import unnamed.PermissionUtils;
import unnamed.PremiumChecker;

/**
 * Base of the app's screens: storage permission with a callback, analytics events, back handling,
 * ad containers and premium state.
 */
public abstract class BaseActivity extends PermissionActivity {

    // Kept apart from PermissionActivity's 1003, whose answer goes to onPermissionResult.
    private static final int REQUEST_STORAGE_CALLBACK = 1004;

    /**
     * The listener waiting for the answer to a REQUEST_STORAGE_CALLBACK request, and null at other
     * times. Only one is held, so a second request made before the first is answered replaces it,
     * and the first listener hears nothing.
     */
    private FileSelectListener permissionCallback;

    /** Ads are for users who have not bought premium. */
    @Override
    protected boolean isAdAllowed() {
        return !PremiumChecker.isPremium(this);
    }

    /**
     * Tells the callback at once when the screen's permissions are held; otherwise asks the system
     * and tells it the answer through onGranted or onDenied.
     */
    public void requestStoragePermission(FileSelectListener callback) {
        // getRequiredPermissions is called twice, once to check and once to request, so it must
        // return the same set both times.
        if (PermissionUtils.hasPermissions(this, getRequiredPermissions())) {
            callback.onGranted(PermissionRequest.DEFAULT);
        } else {
            permissionCallback = callback;
            ActivityCompat.requestPermissions(this, getRequiredPermissions(), REQUEST_STORAGE_CALLBACK);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The super call comes first so PermissionActivity still handles its own request codes;
        // this method acts only on its own code.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_STORAGE_CALLBACK) {
            boolean granted = PermissionUtils.isAllGranted(this, permissions, grantResults);
            // The field is read and cleared before the listener runs, so a listener that starts a
            // new request keeps its new listener instead of having it wiped afterwards. The answer
            // is dropped when ActivityUtils.isActivityAlive reports the screen gone.
            FileSelectListener callback = permissionCallback;
            permissionCallback = null;
            if (callback != null && ActivityUtils.isActivityAlive(this)) {
                if (granted) callback.onGranted(PermissionRequest.DEFAULT);
                else callback.onDenied(PermissionRequest.DEFAULT);
            }
        }
    }

    /** After a refusal: the explanation dialog, which can ask again or open the settings page. */
    public void showPermissionDenied(PermissionRequest request) {
        showPermissionDialog();
    }

    /** The user asked for a premium feature; a screen may offer the upgrade. */
    protected void onUpgradeRequested() {
    }

    public boolean isPremiumFeatureLocked() {
        return !PremiumChecker.isPremium(this);
    }

    /** The purchase went through: the paywall has done its job. */
    protected void onPurchaseComplete() {
        finish();
    }

    public void logEvent(String name) {
        // Events are dropped, not queued, while isAnalyticsEnabled is false, and no parameters are
        // sent.
        if (isAnalyticsEnabled()) {
            AnalyticsLogger.logEvent(this, name, null);
        }
    }

    public boolean isAdLoaded() {
        return adController != null && adController.isAdLoaded();
    }

    /** Closes the screen's navigation drawer, if it has one. */
    public void closeMenu() {
        DrawerLayout drawer = findDrawer(findViewById(android.R.id.content));
        if (drawer != null) {
            drawer.closeDrawers();
        }
    }

    /**
     * A depth-first search in child order, starting from the content root. The first DrawerLayout
     * it meets wins, so with nested drawers an outer one is returned before any inside it.
     */
    private static DrawerLayout findDrawer(View view) {
        if (view instanceof DrawerLayout) {
            return (DrawerLayout) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                DrawerLayout drawer = findDrawer(group.getChildAt(i));
                if (drawer != null) {
                    return drawer;
                }
            }
        }
        return null;
    }

    /** With showAd, the loaded interstitial is shown. */
    public void openVoiceChanger(boolean showAd) {
        if (showAd) {
            // No listener is passed, so nothing runs after the ad ends; with showAd false the
            // method does nothing.
            showInterstitial(null);
        }
    }

    /**
     * The ringtone cutter entry of the file menus. Like openVoiceChanger, the tool it leads to is
     * not part of this app: the loaded interstitial is shown.
     */
    public void openRingtoneCutter() {
        openVoiceChanger(true);
    }

    /** Puts a banner into the container; premium users get none and the container is hidden. */
    public void loadBannerAd(ViewGroup container) {
        if (container == null) {
            return;
        }
        // The container is hidden when there is no adController as well as for premium users.
        if (adController != null && isAdAllowed()) {
            adController.showBanner(container, null);
        } else {
            container.setVisibility(View.GONE);
        }
    }

    /** Asks for a native ad in the container; the callback hears the outcome. */
    public void loadNativeAd(ViewGroup container, AdRequest request, AdCallback callback) {
        if (adController != null && isAdAllowed()) {
            adController.showNativeAd(container, callback);
        } else {
            // The reason string separates the two failure cases: ads are allowed but there is no
            // adController, or the user is premium.
            callback.onAdFailed(PermissionRequest.DEFAULT, container,
                    isAdAllowed() ? "ads are not set up on this screen" : "premium user");
        }
    }

    /** Empties the container and shows it, ready for an ad view. */
    public void prepareAdContainer(ViewGroup container) {
        container.removeAllViews();
        container.setVisibility(View.VISIBLE);
    }

    /** The exit dialog's ad could not be loaded; a screen may react. */
    protected void onExitAdFailed() {
    }

    /** Subclass hooks for building the views and their listeners. */
    protected void setupViews() {
    }

    protected void setupListeners() {
    }

    /** True when this screen is the first of its task, so leaving it leaves the app. */
    public boolean isRootScreen() {
        return isTaskRoot();
    }

    /**
     * Leaves the screen the default way. When the frequency rules let an interstitial show and one
     * is loaded, it shows first and the screen is left once it has ended.
     */
    public void handleBackPressed() {
        // All three checks must pass; if any one fails, the screen is left at once with no ad.
        if (isAdAllowed() && isInterstitialDue() && isInterstitialReady()) {
            showInterstitial(new FileSelectListener() {
                @Override
                public void onAdEnded(PermissionRequest slot) {
                    if (ActivityUtils.isActivityAlive(BaseActivity.this)) {
                        // BaseActivity.super calls the parent class's onBackPressed directly,
                        // skipping any subclass override. A subclass whose onBackPressed calls
                        // handleBackPressed therefore does not loop back into the ad. The alive
                        // check stops a back step on a screen that is gone by the time the ad
                        // ends.
                        BaseActivity.super.onBackPressed();
                    }
                }
            });
        } else {
            super.onBackPressed();
        }
    }

    /** The screen's back arrow: the same as the back key. */
    public void onBackClicked() {
        // Goes through onBackPressed rather than handleBackPressed, so a subclass's override of
        // the back key also governs the arrow.
        onBackPressed();
    }

    public void setViewVisibility(View view, int visibility) {
        // Null views are ignored, and setVisibility is skipped when the value would not change.
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    public boolean isViewVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }
}
