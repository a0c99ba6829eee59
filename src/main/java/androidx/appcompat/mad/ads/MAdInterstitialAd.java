/*
 * Adapts AdManager to the InterstitialAdAdapter contract for the MAD slot. The constructor
 * installs one MAdListener that turns every manager event into a call on the current load or show
 * listener, tagged PermissionRequest.MAD. loadAd and show only store their listener and then call
 * the manager. adDestroy drops both listeners, so later manager events go nowhere.
 */
package androidx.appcompat.mad.ads;

import android.app.Activity;
import android.content.Context;

import unnamed.AdLoadListener;
import unnamed.FileSelectListener;
import unnamed.InterstitialAdAdapter;
import unnamed.PermissionRequest;

/**
 * The house-ad (MAD) network's interstitial: an AdManager loads one ad from the feed and shows it
 * in MAdActivity; its events go to the controller's listeners.
 */
public class MAdInterstitialAd extends InterstitialAdAdapter {

    /**
     * One manager per adapter; readiness is read from it directly.
     */
    private final AdManager manager;
    /**
     * Replaced by each loadAd call; only the latest caller hears load results.
     */
    private AdLoadListener loadAdListener;
    private FileSelectListener showAdListener;

    public MAdInterstitialAd(Context context) {
        manager = new AdManager(context);
        // MAdListener's defaults throw, so every event is handled here.
        manager.setListener(new MAdListener() {
            @Override
            public void onAdLoaded() {
                // Read once into a local, so adDestroy clearing the field between the check and
                // the call cannot cause a call on null.
                AdLoadListener listener = loadAdListener;
                if (listener != null) listener.onAdLoaded(PermissionRequest.MAD);
            }

            @Override
            public void onLoadFailed(String error) {
                AdLoadListener listener = loadAdListener;
                if (listener != null) listener.onAdLoadFailed(PermissionRequest.MAD, error);
            }

            @Override
            public void onAdShown() {
                FileSelectListener listener = showAdListener;
                if (listener != null) listener.onAdShowed(PermissionRequest.MAD);
            }

            @Override
            public void onShowFailed(String error) {
                FileSelectListener listener = showAdListener;
                if (listener != null) listener.onAdShowFailed(PermissionRequest.MAD, error);
            }

            @Override
            public void onAdClicked() {
                FileSelectListener listener = showAdListener;
                if (listener != null) listener.onAdClicked(PermissionRequest.MAD);
            }

            @Override
            public void onAdClosed() {
                FileSelectListener listener = showAdListener;
                if (listener != null) listener.onAdDismissed(PermissionRequest.MAD);
            }
        });
    }

    @Override
    public void adDestroy() {
        // The manager itself is left as it is; only the listeners are dropped.
        loadAdListener = null;
        showAdListener = null;
    }

    @Override
    public boolean isLoaded() {
        return manager.isAdReady();
    }

    @Override
    public void loadAd(AdLoadListener adLoadListener) {
        loadAdListener = adLoadListener;
        manager.load();
    }

    /** The show ends with onAdDismissed, also when it failed. */
    @Override
    public void show(Activity activity, FileSelectListener adShowListener) {
        // Stored before manager.show, so events fired during that call already reach it.
        showAdListener = adShowListener;
        manager.show();
    }
}
