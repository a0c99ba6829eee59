/*
 * Keeps at most one loaded interstitial for a screen, filled by walking an ordered slot list and
 * asking each allowed slot's adapter to load, moving to the next slot on failure. initialize and
 * loadInterstitial both go through load, whose loading flag lets only one walk run at a time.
 * Showing hands the held ad to the caller's listener and clears it, and dismissal starts the next
 * walk. Banners and native ads share none of that state: each call builds its own loader and
 * reports through AdCallback.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.mad.ads.MAdInterstitialAd;
import androidx.appcompat.mad.ads.AdListLoader;

import com.android.ads.bridge.pangle.format.PangleInterstitialAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Interstitial controller of a screen. It tries the network slots in order until one loads an
 * interstitial, keeps that one ready, and shows it on request. Banners come from AdMob, native ads
 * from AdMob and else from the house ads (MAD); the outcome is told through the containers'
 * callbacks.
 */
public class CleverAdController implements AdController {

    /**
     * Held weakly so the controller does not keep the screen alive; once it is cleared, loading
     * walks stop and banner and native requests fail.
     */
    private final WeakReference<Activity> activityRef;
    /**
     * Default slot order, used whenever a caller passes no list; getAdSlot and getAdCount index
     * into it, and the shown code only reads it.
     */
    private final List<PermissionRequest> slots =
            new ArrayList<>(Arrays.asList(PermissionRequest.ADM, PermissionRequest.PANGLE, PermissionRequest.MAD));

    /**
     * Set by initialize alone and reported by isReady; it says nothing about whether an ad has
     * loaded.
     */
    private boolean initialized;
    /**
     * True while a slot walk is in flight; load returns while it is set without starting another
     * walk or calling its listener.
     */
    private boolean loading;
    /**
     * Set only when an adapter reports a load, and cleared the moment it is handed to show.
     */
    private InterstitialAdAdapter interstitial;
    /**
     * The slot that produced the held ad; show callbacks report this slot, not the one the adapter
     * passes back.
     */
    private PermissionRequest interstitialSlot;

    public CleverAdController(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    /**
     * The interstitial adapter of a network: Pangle's or the house ads'. The tree has no AdMob
     * interstitial adapter, so the ADM slot reports that it has no ad.
     */
    protected InterstitialAdAdapter newInterstitialAdapter(PermissionRequest slot) {
        Activity activity = activityRef.get();
        // ADM falls through to null, so loadFrom skips it and moves on to the next slot.
        if (slot == PermissionRequest.PANGLE) return new PangleInterstitialAd();
        // The house-ad adapter needs a live activity; without one this slot is skipped too.
        if (slot == PermissionRequest.MAD && activity != null) return new MAdInterstitialAd(activity);
        return null;
    }

    /** The ad unit configured for a slot's interstitial. */
    protected String interstitialUnitId(PermissionRequest slot) {
        if (slot == PermissionRequest.ADM) return AdSettings.admobInterstitialId;
        if (slot == PermissionRequest.PANGLE) return AdSettings.pangleInterstitialId;
        // MAD has no unit id, so listeners get null as the unit for an ad from that slot.
        return null;
    }

    @Override
    public PermissionRequest getAdSlot(int index, boolean z) {
        // An out-of-range index gives null, which canShowAd then passes to isAllowed.
        return index >= 0 && index < slots.size() ? slots.get(index) : null;
    }

    @Override
    public int getAdCount(boolean z) {
        return slots.size();
    }

    @Override
    public boolean isPlacementLoaded(int placement) {
        // The placement is ignored: one held interstitial serves every placement.
        return isAdLoaded();
    }

    @Override
    public boolean isAdLoaded() {
        return interstitial != null && interstitial.isLoaded();
    }

    @Override
    public void onSaveState(boolean saveInstanceState, Bundle outState) {
        // A loaded ad belongs to this process and cannot be saved.
    }

    @Override
    public void onRestoreState(boolean savedInstanceState, Bundle inState) {
    }

    @Override
    public boolean isReady() {
        return initialized;
    }

    /**
     * With preloadInterstitial set, an interstitial is loaded at once and the listener is told the
     * outcome.
     */
    @Override
    public void initialize(Context context, boolean preloadInterstitial, AdInitListener listener) {
        // Marked ready at once, before any load outcome is known.
        initialized = true;
        if (preloadInterstitial) {
            // Walks the default order; the listener gets onAdLoaded with the slot and unit id, or
            // onAdUnavailable.
            load(slots, listener);
        }
    }

    @Override
    public boolean canShowAd(int placement, int sourceIndex) {
        // sourceIndex picks a slot from the default order, which need not be the slot that loaded
        // the held ad: index 1 checks that PANGLE is allowed even when the held ad came from MAD.
        return PermissionRequest.isAllowed(getAdSlot(sourceIndex, false)) && isAdLoaded();
    }

    /**
     * With show set, a loaded interstitial is shown and the next one loaded after it ends; without
     * one the listener gets a failure. The listener always gets onAdEnded last. Without show, an
     * interstitial is only loaded.
     */
    @Override
    public void loadInterstitial(Activity activity, FileSelectListener listener, boolean show, List<PermissionRequest> requestSlots) {
        // A null or empty request list falls back to the default order, so order is never empty in
        // the calls below.
        List<PermissionRequest> order = requestSlots != null && !requestSlots.isEmpty() ? requestSlots : slots;
        if (!show) {
            load(order, null);
            return;
        }
        if (!isAdLoaded()) {
            if (listener != null) {
                // No slot produced an ad, so the failure is reported against the first slot of the
                // order.
                PermissionRequest slot = order.get(0);
                listener.onAdFailed(slot, "interstitial was not loaded");
                listener.onAdEnded(slot);
            }
            // Starts a load so a later call may find an ad ready.
            load(order, null);
            return;
        }
        // The ad is taken and the field cleared before showing, so the load started on dismissal
        // fetches a fresh ad instead of returning at once with the one just shown.
        InterstitialAdAdapter ad = interstitial;
        PermissionRequest slot = interstitialSlot;
        interstitial = null;
        // The wrapper forwards each event under the held slot and translates a show failure into
        // the caller's onAdFailed.
        ad.show(activity, new FileSelectListener() {
            @Override
            public void onAdShowed(PermissionRequest reportedSlot) {
                if (listener != null) listener.onAdShowed(slot);
            }

            @Override
            public void onAdClicked(PermissionRequest reportedSlot) {
                if (listener != null) listener.onAdClicked(slot);
            }

            @Override
            public void onAdShowFailed(PermissionRequest reportedSlot, String error) {
                if (listener != null) listener.onAdFailed(slot, error);
            }

            @Override
            public void onAdDismissed(PermissionRequest reportedSlot) {
                // The shown adapter is destroyed, then the caller hears dismissed and ended, then
                // a reload runs with the same order.
                ad.adDestroy();
                if (listener != null) {
                    listener.onAdDismissed(slot);
                    listener.onAdEnded(slot);
                }
                load(order, null);
            }
        });
    }

    @Override
    public void loadRewarded(Activity activity, FileSelectListener listener, List<PermissionRequest> requestSlots) {
        // Always fails at once, with onAdFailed followed by onAdEnded under DEFAULT.
        reportNoAd(listener, "no rewarded ad network");
    }

    @Override
    public void loadNativeAd(Activity activity, FileSelectListener listener, int placement, List<PermissionRequest> requestSlots) {
        // Same immediate failure as rewarded; native ads for layout come through showNativeAd
        // instead.
        reportNoAd(listener, "no native ad network");
    }

    /**
     * Loads an AdMob banner into the container, which shows it once loaded; without one the
     * container is hidden, left empty.
     */
    @Override
    public void showBanner(ViewGroup container, AdCallback callback) {
        Activity activity = activityRef.get();
        // Any missing precondition hides the container and reports an ADM failure without building
        // a view.
        if (container == null || activity == null || !PermissionRequest.isAllowed(PermissionRequest.ADM)
                || !AdConfig.isValidId(AdSettings.admobSmartBannerId)) {
            hideBanner(container, null);
            if (callback != null) callback.onAdFailed(PermissionRequest.ADM, container, "no banner ad unit");
            return;
        }
        // A new AdView per call; the container only receives it after it loads, so a failed
        // request never replaces what was there.
        AdView adView = new AdView(activity);
        adView.setAdUnitId(AdSettings.admobSmartBannerId);
        adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Clears earlier children so repeated calls replace the banner rather than
                // stacking them.
                container.removeAllViews();
                container.addView(adView);
                container.setVisibility(View.VISIBLE);
                if (callback != null) callback.onAdLoaded(PermissionRequest.ADM, container, adView);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                // The failed view was never added, so it is only destroyed before the container is
                // hidden.
                adView.destroy();
                hideBanner(container, null);
                if (callback != null) callback.onAdFailed(PermissionRequest.ADM, container, AdLogHelper.formatError(error));
            }
        });
        adView.loadAd(AdLogHelper.newAdRequest());
    }

    @Override
    public void hideBanner(ViewGroup container, AdCallback callback) {
        // Only visibility changes; the children stay, and the callback is not used.
        if (container != null) container.setVisibility(View.GONE);
    }

    /**
     * Loads one native ad, from AdMob when its native unit is set, else (or when AdMob has none)
     * from the house-ad feed. The callback gets the ad object to lay out, or the failure.
     */
    @Override
    public void showNativeAd(ViewGroup nativeAdContainer, AdCallback callback) {
        Activity activity = activityRef.get();
        if (activity == null) {
            if (callback != null) callback.onAdFailed(PermissionRequest.DEFAULT, nativeAdContainer, "screen is gone");
            return;
        }
        // When AdMob is not allowed or its native unit is invalid, the AdMob request is skipped
        // and the house feed is tried directly.
        if (!PermissionRequest.isAllowed(PermissionRequest.ADM) || !AdConfig.isValidId(AdSettings.admobNativeId)) {
            loadHouseNativeAd(activity, nativeAdContainer, callback);
            return;
        }
        AdLoader loader = new AdLoader.Builder(activity, AdSettings.admobNativeId)
                .forNativeAd(ad -> {
                    if (callback != null) callback.onAdLoaded(PermissionRequest.ADM, nativeAdContainer, ad);
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        // An AdMob failure falls back to the house feed, so the callback hears one
                        // outcome: the AdMob ad, the house ad, or the house failure.
                        loadHouseNativeAd(activity, nativeAdContainer, callback);
                    }
                })
                .build();
        loader.loadAd(AdLogHelper.newAdRequest());
    }

    private static void loadHouseNativeAd(Activity activity, ViewGroup container, AdCallback callback) {
        // Only the first house ad is used, and with a null callback the result is dropped.
        new AdListLoader().loadAds(activity, (adList, errorMessage) -> {
            if (callback == null) return;
            if (adList != null && !adList.isEmpty()) {
                callback.onAdLoaded(PermissionRequest.MAD, container, adList.get(0));
            } else {
                // A null error message from the feed is replaced by a generic one.
                callback.onAdFailed(PermissionRequest.MAD, container, errorMessage != null ? errorMessage : "no native ad");
            }
        });
    }

    @Override
    public void setVisibility(boolean visibility, Map<String, ViewGroup> spaceBetweenMap) {
        // Banner and native visibility work the same way, so this delegates.
        setBannerVisibility(visibility, spaceBetweenMap);
    }

    @Override
    public void setBannerVisibility(boolean visibility, Map<String, ViewGroup> spaceBetweenMap) {
        if (spaceBetweenMap == null) return;
        // Every container in the map is set and the keys are ignored; a null map does nothing.
        for (ViewGroup container : spaceBetweenMap.values()) {
            if (container != null) container.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setNativeVisibility(boolean visibility, Map<String, ViewGroup> spaceBetweenMap) {
        // Native containers are toggled exactly like banner ones.
        setBannerVisibility(visibility, spaceBetweenMap);
    }

    /**
     * Reports failure then end under DEFAULT, the same order a real ad ends with.
     */
    private void reportNoAd(FileSelectListener listener, String error) {
        if (listener != null) {
            listener.onAdFailed(PermissionRequest.DEFAULT, error);
            listener.onAdEnded(PermissionRequest.DEFAULT);
        }
    }

    /** Tries the allowed slots in order; the first loaded interstitial is kept. */
    private void load(List<PermissionRequest> order, AdInitListener listener) {
        // With an ad already held the listener is answered at once with its slot and unit id, and
        // nothing loads.
        if (isAdLoaded()) {
            if (listener != null) listener.onAdLoaded(interstitialSlot, interstitialUnitId(interstitialSlot));
            return;
        }
        if (loading) return;
        loading = true;
        // Works on a copy so a caller changing its list during the asynchronous walk cannot shift
        // the indices.
        loadFrom(new ArrayList<>(order), 0, listener);
    }

    private void loadFrom(List<PermissionRequest> order, int index, AdInitListener listener) {
        // Reaching the end of the list or losing the screen ends the walk; onAdUnavailable names
        // the last slot in the order, e.g. MAD when ADM, PANGLE and MAD all fail.
        if (index >= order.size() || activityRef.get() == null) {
            loading = false;
            if (listener != null) {
                listener.onAdUnavailable(order.isEmpty() ? PermissionRequest.DEFAULT : order.get(order.size() - 1));
            }
            return;
        }
        PermissionRequest slot = order.get(index);
        // A disallowed slot, or one without an adapter, is skipped by recursing straight to the
        // next index, so the recursion depth is at most the list length.
        InterstitialAdAdapter adapter = PermissionRequest.isAllowed(slot) ? newInterstitialAdapter(slot) : null;
        if (adapter == null) {
            loadFrom(order, index + 1, listener);
            return;
        }
        adapter.loadAd(new AdLoadListener() {
            @Override
            public void onAdLoaded(PermissionRequest loadedSlot) {
                // loading is cleared before the listener runs, so a load requested from inside the
                // callback is not turned away.
                loading = false;
                interstitial = adapter;
                interstitialSlot = slot;
                if (listener != null) listener.onAdLoaded(slot, interstitialUnitId(slot));
            }

            @Override
            public void onAdLoadFailed(PermissionRequest failedSlot, String error) {
                // Each failed adapter is destroyed before the next slot is tried.
                adapter.adDestroy();
                loadFrom(order, index + 1, listener);
            }
        });
    }
}
