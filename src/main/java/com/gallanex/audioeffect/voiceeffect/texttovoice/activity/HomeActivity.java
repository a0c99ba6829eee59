/*
 * Drives the home screen. onCreate inflates the layout, wires the main buttons and drawer items to
 * onClick, and loads a banner ad. onClick sends record and text-to-audio through
 * requestStoragePermission to their screens, while the device and saved buttons leave their id in
 * pendingViewId for onPermissionResult to act on. Back presses handle the drawer first, then an
 * interstitial, then a rating dialog or an exit dialog holding a native ad. exitAdListener updates
 * adLoading, adShownCount and cachedAd, and shouldShowExitAd reads adShownCount to cap how often
 * the exit dialog appears.
 */
package com.gallanex.audioeffect.voiceeffect.texttovoice.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppInitializer;
import androidx.appcompat.app.WeakAlertDialog;
import androidx.appcompat.widget.ViewUtil;
import androidx.core.view.GravityCompat;

import com.android.facebook.ads;
import com.android.smartratingdialog.RatingDialog;
import com.android.smartratingdialog.RatingStore;
import com.gallanex.audioeffect.voiceeffect.texttovoice.R;
import com.gallanex.audioeffect.voiceeffect.texttovoice.fmod.AiSound;

import java.util.Date;

import unnamed.ActivityHomeBinding;
import unnamed.AdCallback;
import unnamed.AdRequest;
import unnamed.AdSize;
import unnamed.AppConstants;
import unnamed.ActivityUtils;
import unnamed.ExitAdBinding;
import unnamed.FileSelectListener;
import unnamed.InstallTimeProvider;
import unnamed.NativeAdConfig;
import unnamed.NativeAdHelper;
import unnamed.NativeAdLoader;
import unnamed.NavigationMenuBinding;
import unnamed.PermissionRequest;
import unnamed.ShareUtils;
import unnamed.SharedPrefsHelper;

public class HomeActivity extends BaseActivity implements View.OnClickListener {

    private ActivityHomeBinding binding;
    /**
     * Id of the last clicked view, set at the start of onClick; onPermissionResult reads it to
     * pick the MusicDeviceActivity type and resets it to 0 after a grant.
     */
    private int pendingViewId;

    /**
     * Counts exit-ad load results, failures as well as successes, for this activity instance only;
     * it starts at 0 with each new instance because it is not stored.
     */
    private int adShownCount;
    /**
     * True while a native ad load started by showExitAdDialog is outstanding, so reopening the
     * dialog does not start a second load; both callbacks clear it.
     */
    private boolean adLoading = false;
    private WeakAlertDialog exitDialog;
    /**
     * Last ad delivered to onAdLoaded; showExitAdDialog replays it instead of loading a new one.
     */
    private Object cachedAd;

    /**
     * The cap is the AD_DIALOG_MAX_SHOW preference, 5 by default: with the default, the exit
     * dialog is allowed while adShownCount is 0 to 4 and stops after five load results.
     */
    private boolean shouldShowExitAd() {
        int maxShowCount = SharedPrefsHelper.getInt(this, "AD_DIALOG_MAX_SHOW", 5);
        return adShownCount < maxShowCount;
    }

    @Override
    protected String[] getRequiredPermissions() {
        // Read and write storage are returned as one set, and onPermissionResult receives a single
        // granted flag for them.
        return new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
    }

    @Override
    protected void onPermissionResult(boolean granted) {
        super.onPermissionResult(granted);
        // On denial nothing happens, and pendingViewId keeps its value until the next click
        // overwrites it.
        if (granted) {
            // btnDevice opens MusicDeviceActivity with key_type_device 0 and btnSaved with 1; both
            // pass "audio" and both still go through requestStoragePermission before launching.
            if (pendingViewId == R.id.btnDevice) {
                requestStoragePermission(new FileSelectListener() {
                    @Override
                    public void onGranted(PermissionRequest request) {
                        Intent intent = new Intent(HomeActivity.this, MusicDeviceActivity.class);
                        intent.putExtra("key_type_device", 0);
                        intent.putExtra("key_video_or_audio", "audio");
                        startActivity(intent);
                    }

                    @Override
                    public void onDenied(PermissionRequest request) {
                        showPermissionDenied(request);
                    }
                });
            } else if (pendingViewId == R.id.btnSaved) {
                requestStoragePermission(new FileSelectListener() {
                    @Override
                    public void onGranted(PermissionRequest request) {
                        Intent intent = new Intent(HomeActivity.this, MusicDeviceActivity.class);
                        intent.putExtra("key_type_device", 1);
                        intent.putExtra("key_video_or_audio", "audio");
                        startActivity(intent);
                    }

                    @Override
                    public void onDenied(PermissionRequest request) {
                        showPermissionDenied(request);
                    }
                });
            }
            // Clearing the id after a grant means a later grant not started by these two buttons
            // launches nothing.
            pendingViewId = 0;
        }
    }

    @Override
    protected void onUpgradeRequested() {
        super.onUpgradeRequested();
        // The billing screen opens only while isPremiumFeatureLocked is true, and the
        // show_in_app_billing event is logged first.
        if (isPremiumFeatureLocked()) {
            logEvent("show_in_app_billing");
            startActivity(new Intent(this, InAppBillingActivity.class));
        }
    }

    protected boolean shouldShowRatingPopup() {
        // SHOW_POPUP_RATING defaults to true; RatingStore.shouldPrompt makes the final decision
        // using it.
        boolean ratingPopupEnabled = SharedPrefsHelper.getBoolean(this, "SHOW_POPUP_RATING", true);
        return RatingStore.shouldPrompt(this, ratingPopupEnabled);
    }

    @Override
    public void onBackPressed() {
        // Each press handles one thing: an open drawer is closed first, then a showing
        // interstitial is dismissed, and only when neither applies does the exit flow start.
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START);
        } else if (this.isInterstitialShowing()) {
            this.dismissInterstitial();
        } else {
            // The rating dialog comes first when an ad is loaded or a rating prompt is due.
            // Otherwise the exit-ad dialog shows while under its cap, and past the cap the rating
            // dialog shows anyway. Dismissing the rating dialog continues in onRatingDismissed.
            if (this.isAdLoaded() || this.shouldShowRatingPopup()) {
                this.showRatingDialog();
            } else if (this.shouldShowExitAd()) {
                this.showExitAdDialog();
            } else {
                this.showRatingDialog();
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Stored for every click, including buttons that onPermissionResult ignores.
        pendingViewId = id;
        if (id == R.id.btnRecord) {
            logEvent("button_record");
            // Record and text-to-audio open their screens straight from the permission callback
            // rather than through onPermissionResult; a denial shows the denied message.
            requestStoragePermission(new FileSelectListener() {
                @Override
                public void onGranted(PermissionRequest request) {
                    RecordActivity.start(HomeActivity.this);
                }

                @Override
                public void onDenied(PermissionRequest request) {
                    showPermissionDenied(request);
                }
            });
        } else if (id == R.id.btnTxtRecord) {
            logEvent("button_text_to_audio");
            requestStoragePermission(new FileSelectListener() {
                @Override
                public void onGranted(PermissionRequest request) {
                    TextToAudioActivity.start(HomeActivity.this);
                }

                @Override
                public void onDenied(PermissionRequest request) {
                    showPermissionDenied(request);
                }
            });
        } else if (id == R.id.btnDevice) {
            logEvent("button_pick_audio_video");
            // Nothing opens here; the screen opens later in onPermissionResult, which reads the id
            // stored above.
            checkStoragePermission();
        } else if (id == R.id.btnSaved) {
            logEvent("button_my_voice");
            checkStoragePermission();
        } else if (id == R.id.ivDrawer || id == R.id.tvSetting) {
            if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                binding.drawerLayout.closeDrawer(GravityCompat.START);
            } else {
                binding.drawerLayout.openDrawer(GravityCompat.START);
            }
        } else if (id == R.id.tvFav) {
            closeMenu();
            // The title joins the app name, a fixed label, the device model, the Android release
            // and the current time. Unlike showRatingDialog, this dialog uses onFeedbackSent,
            // which only closes the menu and does not lead on to the exit flow.
            new RatingDialog.RatingDialogBuilder(this)
                    .setDelayMillis(9L)
                    .setMessage(AppConstants.APP_MESSAGE)
                    .setTitle(getString(R.string.app_name) + "(1.4.1): " + "[" + Build.MODEL + ", " + Build.VERSION.RELEASE + "] " + new Date().toString())
                    .setFeedbackListener(this::onFeedbackSent)
                    .showDialog();
        } else if (id == R.id.tvUpdateToPro) {
            startActivity(new Intent(HomeActivity.this, InAppBillingActivity.class));
        } else if (id == R.id.tvMoreApp) {
            closeMenu();
            InstallTimeProvider.openUrl(HomeActivity.this, AppConstants.MORE_APPS_URL);
        } else if (id == R.id.tvRateUs) {
            closeMenu();
            InstallTimeProvider.rateApp(HomeActivity.this, "com.gallanex.audioeffect.voiceeffect.texttovoice");
        } else if (id == R.id.tvFeedBack) {
            closeMenu();
            ShareUtils.sendFeedback(HomeActivity.this, AppConstants.APP_MESSAGE,
                    InstallTimeProvider.getPackageLink("com.gallanex.audioeffect.voiceeffect.texttovoice"));
        } else if (id == R.id.tvPrivacyPolicy) {
            closeMenu();
            InstallTimeProvider.openPage(HomeActivity.this, AppConstants.PRIVACY_POLICY_URL);
        } else if (id == R.id.tvShareApp) {
            closeMenu();
            ShareUtils.shareApp(HomeActivity.this);
        } else if (id == R.id.ivVoiceChanger) {
            // Same call the exit dialog's exit button makes before finishing.
            openVoiceChanger(true);
        } else if (id == R.id.ivVip) {
            startActivity(new Intent(HomeActivity.this, InAppBillingActivity.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs ahead of super.onCreate; AppInitializer and AiSound are set up after the base class
        // but before the layout is inflated.
        ads.get(this);
        super.onCreate(savedInstanceState);
        AppInitializer.initialize(this);
        AiSound.init(this);
        binding = ActivityHomeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The toggle is synced and added as a drawer listener so that its state follows the drawer
        // opening and closing.
        ActionBarDrawerToggle toggle =
                new ActionBarDrawerToggle(
                        this, binding.drawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        toggle.syncState();
        // Menu items live in the navigation view's first header, so they are bound from
        // getHeaderView(0).
        NavigationMenuBinding menuBinding = NavigationMenuBinding.bind(binding.ivMainView.getHeaderView(0));
        binding.drawerLayout.addDrawerListener(toggle);
        // The four main buttons go through ViewUtil with a 0.99 factor; the other views get a
        // plain listener.
        ViewUtil.setOnClickListener(binding.btnRecord, this, 0.99F);
        ViewUtil.setOnClickListener(binding.btnTxtRecord, this, 0.99F);
        ViewUtil.setOnClickListener(binding.btnDevice, this, 0.99F);
        ViewUtil.setOnClickListener(binding.btnSaved, this, 0.99F);
        binding.ivVip.setOnClickListener(this);
        binding.ivDrawer.setOnClickListener(this);
        binding.tvFav.setOnClickListener(this);
        binding.tvSetting.setOnClickListener(this);
        binding.ivVoiceChanger.setOnClickListener(this);
        menuBinding.updateToProText.setOnClickListener(this);
        menuBinding.moreAppText.setOnClickListener(this);
        menuBinding.rateUsText.setOnClickListener(this);
        menuBinding.feedBackText.setOnClickListener(this);
        menuBinding.privacyPolicyText.setOnClickListener(this);
        menuBinding.shareAppText.setOnClickListener(this);
        loadBannerAd(binding.adView.adContainer);
        setupViews();
        setupListeners();
    }

    /**
     * Same builder as the feedback item in onClick, but its rating listener continues the exit
     * flow through onRatingDismissed.
     */
    protected void showRatingDialog() {
        new RatingDialog.RatingDialogBuilder(this)
                .setDelayMillis(9L)
                .setMessage(AppConstants.APP_MESSAGE)
                .setTitle(getString(R.string.app_name) + "(1.4.1): " + "[" + Build.MODEL + ", " + Build.VERSION.RELEASE + "] " + new Date().toString())
                .setRatingListener(this::onRatingDismissed)
                .showDialog();
    }

    private void onFeedbackSent(RatingDialog ratingDialog) {
        closeMenu();
    }

    /**
     * Exit opens the voice changer, closes the dialog and finishes the activity; close only
     * dismisses the dialog and leaves the user on the home screen.
     */
    private void onExitDialogClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_exit) {
            openVoiceChanger(true);
            WeakAlertDialog.dismiss(exitDialog);
            finish();
        } else if (id == R.id.btn_close) {
            WeakAlertDialog.dismiss(exitDialog);
        }
    }

    /**
     * After the rating dialog, the exit-ad dialog shows while under the cap; otherwise the
     * activity finishes at once.
     */
    private void onRatingDismissed(RatingDialog ratingDialog) {
        if (shouldShowExitAd()) {
            showExitAdDialog();
        } else {
            finish();
        }
    }

    private void showExitAdDialog() {
        ExitAdBinding exitAdBinding = ExitAdBinding.inflate(getLayoutInflater());
        // Not cancelable and not closed by an outside touch, so only its two buttons or a failed
        // ad load close it.
        exitDialog = new WeakAlertDialog.Builder(this)
                .setView(exitAdBinding.getRoot())
                .setCancelable(false)
                .create();
        View.OnClickListener onClickListener = this::onExitDialogClick;
        exitAdBinding.btnExit.setOnClickListener(onClickListener);
        exitAdBinding.btnClose.setOnClickListener(onClickListener);
        exitDialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = exitDialog.getWindow();
        if (dialogWindow != null) {
            // A transparent window background lets the layout's own shape show.
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        exitDialog.show();
        // The shimmer and an empty template are prepared before any ad arrives, so the dialog
        // shows a placeholder first.
        exitAdBinding.nativeAd.setDefaultShimmerTimeout();
        NativeAdConfig config = new NativeAdConfig()
                .setMadLayout(R.layout.app_exit_ad_mad_native_large)
                .setUnifiedLayout(R.layout.app_exit_ad_unified_large)
                .setAutoPlayEnabled(true);
        NativeAdHelper.populate(this, exitAdBinding.nativeAd.getTemplateView(), true, config, null);
        // Reuse an already loaded ad, otherwise start loading one unless a load is in progress
        if (cachedAd != null) {
            // A cached ad goes through onAdLoaded, which increments adShownCount again, so each
            // replay counts toward the cap.
            exitAdListener.onAdLoaded(PermissionRequest.DEFAULT, exitAdBinding.nativeAd.getMonetizeView(), cachedAd);
        } else if (!adLoading) {
            // Set before loadNativeAd so that a second call made while waiting skips loading.
            adLoading = true;
            loadNativeAd(exitAdBinding.nativeAd.getMonetizeView(), new AdRequest(), exitAdListener);
        }
    }

    /**
     * Shared by fresh loads and cached replays. Each callback first checks that the activity is
     * still alive, so results that arrive after it is gone change no state.
     */
    private final AdCallback exitAdListener = new AdCallback() {

        @Override
        public void onAdFailed(PermissionRequest request, ViewGroup monetize, String error) {
            if (ActivityUtils.isActivityAlive(HomeActivity.this)) {
                adLoading = false;
                adShownCount++;
                // A failed load still counts toward the cap, closes the dialog and hands over to
                // onExitAdFailed.
                WeakAlertDialog.dismiss(exitDialog);
                onExitAdFailed();
            }
        }

        @Override
        public void onAdLoaded(PermissionRequest request, ViewGroup monetize, Object ad) {
            if (ActivityUtils.isActivityAlive(HomeActivity.this)) {
                adLoading = false;
                adShownCount++;
                if (cachedAd != ad) {
                    cachedAd = ad;
                }
                try {
                    // The ad is rendered only if the exit dialog is still open; if the dialog was
                    // closed first, the ad is only cached. Any exception while rendering is
                    // swallowed.
                    if (exitDialog != null && exitDialog.isShowing()) {
                        prepareAdContainer(monetize);
                        NativeAdConfig config = new NativeAdConfig()
                                .setMadLayout(R.layout.app_exit_ad_mad_native_large)
                                .setUnifiedLayout(R.layout.app_exit_ad_unified_large)
                                .setAutoPlayEnabled(true);
                        NativeAdLoader.showNativeAd(HomeActivity.this, monetize, AdSize.NATIVE_LARGE, config, ad);
                    }
                } catch (Throwable ignored) {
                }
            }
        }
    };
}
