/*
 * A singleton holds at most one loaded app-open ad with the slot it came from, plus a loading flag
 * that keeps loads from overlapping. A load walks the slots in order, ADM then PANGLE, skipping a
 * slot that isn't allowed or has no adapter and moving on after a failed load, until one succeeds
 * or the list runs out. Either end clears the flag and notifies each pending registration once.
 * Showing takes the ad out of the holder before it appears; its dismissal destroys it and starts
 * the next load.
 */
package unnamed;

import android.app.Activity;

import com.android.ads.bridge.pangle.format.PangleAppOpenAd;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app-open ad shared by all screens: one ad is loaded ahead and shown when a screen asks.
 * Listeners registered with an activity hear whether an ad became ready while that activity
 * lives.
 */
public class AdManager {

    private static AdManager instance;

    /**
     * The order of this list is the fallback order.
     */
    private final List<PermissionRequest> slots = Arrays.asList(PermissionRequest.ADM, PermissionRequest.PANGLE);
    private final List<Registration> registrations = new ArrayList<>();

    private AppOpenAdAdapter openAd;
    private PermissionRequest openAdSlot;
    /**
     * Set from preload until the chain ends, so a second preload during a load does nothing.
     */
    private boolean loading;

    private static class Registration {
        final WeakReference<Activity> activity;
        final AdInitListener listener;

        Registration(Activity activity, AdInitListener listener) {
            this.activity = new WeakReference<>(activity);
            this.listener = listener;
        }
    }

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * The app-open adapter of a network: Pangle's. The tree has no AdMob app-open adapter, so the
     * ADM slot reports that it has no ad.
     */
    protected AppOpenAdAdapter newAppOpenAdapter(PermissionRequest slot) {
        if (slot == PermissionRequest.PANGLE) return new PangleAppOpenAd();
        return null;
    }

    private static String unitId(PermissionRequest slot) {
        if (slot == PermissionRequest.ADM) return AdSettings.admobAppOpenId;
        if (slot == PermissionRequest.PANGLE) return AdSettings.pangleAppOpenId;
        return null;
    }

    public boolean isAdReady() {
        return openAd != null && openAd.isLoaded();
    }

    /** Starts loading an ad unless one is ready or loading. */
    public void preload(Activity activity) {
        if (isAdReady() || loading) return;
        loading = true;
        loadFrom(0);
    }

    /**
     * Shows the ready ad. The callback always gets onAdEnded last, after onAdFailed when no ad
     * was ready. The next ad is loaded once this one is gone.
     */
    public void show(Activity activity, FileSelectListener callback) {
        if (!isAdReady()) {
            if (callback != null) {
                // With no ad ready, the failure is reported under ADM, whatever slot would have
                // been used.
                callback.onAdFailed(PermissionRequest.ADM, "ad was not loaded");
                callback.onAdEnded(PermissionRequest.ADM);
            }
            preload(activity);
            return;
        }
        AppOpenAdAdapter ad = openAd;
        PermissionRequest slot = openAdSlot;
        // Cleared before showing, so isAdReady turns false and the preload on dismissal is free to
        // load a fresh ad.
        openAd = null;
        // The wrapper reports the slot captured at load time, not the one the adapter passes.
        ad.show(activity, new FileSelectListener() {
            @Override
            public void onAdShowed(PermissionRequest reportedSlot) {
                if (callback != null) callback.onAdShowed(slot);
            }

            @Override
            public void onAdClicked(PermissionRequest reportedSlot) {
                if (callback != null) callback.onAdClicked(slot);
            }

            @Override
            public void onAdShowFailed(PermissionRequest reportedSlot, String error) {
                if (callback != null) callback.onAdFailed(slot, error);
            }

            @Override
            public void onAdDismissed(PermissionRequest reportedSlot) {
                // The shown ad is destroyed before the caller hears of the dismissal.
                ad.adDestroy();
                if (callback != null) {
                    callback.onAdDismissed(slot);
                    callback.onAdEnded(slot);
                }
                preload(activity);
            }
        });
    }

    /**
     * The listener hears at once when an ad is ready; otherwise a load starts and it hears the
     * outcome, unless its activity is gone by then.
     */
    public void registerListener(Activity activity, AdInitListener listener) {
        if (isAdReady()) {
            // A ready ad is announced at once and the listener is not kept, so it hears of no
            // later loads.
            listener.onAdLoaded(openAdSlot, unitId(openAdSlot));
            return;
        }
        registrations.add(new Registration(activity, listener));
        preload(activity);
    }

    private void loadFrom(int index) {
        // Past the last slot nothing has loaded: the flag clears and listeners are told no ad is
        // available.
        if (index >= slots.size()) {
            loading = false;
            notifyListeners(null);
            return;
        }
        PermissionRequest slot = slots.get(index);
        // ADM comes first but newAppOpenAdapter gives null for it, so in practice a load is made
        // only from PANGLE, when that slot is allowed.
        AppOpenAdAdapter adapter = PermissionRequest.isAllowed(slot) ? newAppOpenAdapter(slot) : null;
        if (adapter == null) {
            loadFrom(index + 1);
            return;
        }
        adapter.loadAd(new AdLoadListener() {
            @Override
            public void onAdLoaded(PermissionRequest loadedSlot) {
                loading = false;
                openAd = adapter;
                openAdSlot = slot;
                notifyListeners(slot);
            }

            @Override
            public void onAdLoadFailed(PermissionRequest failedSlot, String error) {
                // A failed adapter is destroyed before the next slot is tried, so only one adapter
                // is alive per attempt.
                adapter.adDestroy();
                loadFrom(index + 1);
            }
        });
    }

    /** Tells each live registration the outcome once; a null slot means no ad could load. */
    private void notifyListeners(PermissionRequest loadedSlot) {
        // Copying and then clearing lets a listener register again from its own callback without
        // disturbing the loop or being notified twice in this pass.
        List<Registration> pending = new ArrayList<>(registrations);
        registrations.clear();
        for (Registration registration : pending) {
            // A registration whose activity is finishing, destroyed or collected is dropped
            // without being notified.
            if (!ActivityUtils.isActivityAlive(registration.activity.get())) continue;
            if (loadedSlot != null) {
                registration.listener.onAdLoaded(loadedSlot, unitId(loadedSlot));
            } else {
                // Unavailability is reported with the list's last slot, PANGLE.
                registration.listener.onAdUnavailable(slots.get(slots.size() - 1));
            }
        }
    }
}
